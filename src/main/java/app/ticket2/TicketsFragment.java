/*
 * Shows a ticket list with an optional advertisement card above it. Because onCreate retains the
 * instance, the root view, the ticket request and the loaded and refreshPending flags survive
 * activity recreation, and onCreateView hands back the same view each time. onViewCreated builds
 * the request once from saved sort preferences, wires a list controller that holds cached
 * products, and sets up the recycler view only on first use. It may then call refreshContent,
 * which fills in the advertisement from the host MainActivity and asks the controller for page 1
 * unless a load already happened and no refresh is pending.
 */
package app.ticket2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.y_2;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import ads.AdManager;
import advertise.Advertisement;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.menu.TypedWrapper;
import app.listener.ClickListener;
import app.common2.AppUtils;
import app.dialog.ServerErrorDialogFactory;
import app.notification.NotificationItemDecoration;
import selection.SelectionAdapter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.product.model.ProductsResponseModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import com.google.gson.JsonParseException;
import json.JsonParser;

import java.util.HashSet;

public class TicketsFragment extends Fragment {

    // Instance Variables
    public final ServerErrorDialogFactory analyticsHelper = new ServerErrorDialogFactory();
    /**
     * Set after the first page request in refreshContent; together with refreshPending it decides
     * whether a later refreshContent call reloads the list.
     */
    public boolean loaded;
    /**
     * Forces refreshContent to reload even after a load, and makes onViewCreated refresh whatever
     * the arguments say; it is cleared once the request is made.
     */
    public boolean refreshPending;
    public TicketListRequest ticketRequest;
    public View rootView;

    public CardView advertiseCard;
    public ImageView advertiseImage;
    public ImageButton advertiseCloseButton;

    public CustomRecyclerView ticketItemsView;
    public y_2 ticketItemsController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object across activity recreation, so rootView, ticketRequest and the flags
        // are reused instead of rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once because the instance is retained; later calls return the
        // same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tickets, container, false);
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A retained fragment keeps its earlier request, so the sort order is read from
        // preferences only the first time.
        if (ticketRequest == null) {
            TicketListRequest request = new TicketListRequest(getActivity(), 1);
            Context context = getActivity();
            if (context != null) {
                // restore the last used sort order
                TicketSortField[] sortFields = TicketSortField.values();
                int defaultField = TicketListRequest.DEFAULT_SORT_FIELD.ordinal();
                // TextUtils.isEmpty(null) is true, so the default shared preferences are always
                // read. The stored int is used directly as an index into values(), so it must be a
                // valid ordinal; a missing key falls back to the default's ordinal.
                request.sortField = sortFields[(TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences((String) null, 0)).getInt("key_last_sort_field", defaultField)];
                TicketSortType[] sortTypes = TicketSortType.values();
                int defaultType = TicketListRequest.DEFAULT_SORT_TYPE.ordinal();
                request.sortType = sortTypes[(TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences((String) null, 0)).getInt("key_last_sort_type", defaultType)];
            }
            ticketRequest = request;
        }

        this.advertiseCard = (CardView) view.findViewById(R.id.fragment_tickets__card_view_advertise);
        this.advertiseImage = (ImageView) view.findViewById(R.id.fragment_tickets__image_view_advertise);
        this.advertiseCloseButton = (ImageButton) view.findViewById(R.id.fragment_tickets__image_button_close_advertise);
        this.ticketItemsView = (CustomRecyclerView) view.findViewById(R.id.fragment_tickets__custom_recycler_view_ticket_items);

        // The controller gets new helper objects and a TypedWrapper that points back to it; that
        // same wrapper becomes the recycler's listener below.
        final y_2 controller = new y_2(0);
        controller.c = new ServerErrorDialogFactory();
        controller.d = new HashSet<>();
        controller.f_3 = new TypedWrapper(12, controller);
        controller.a = this;
        controller.b = this.ticketItemsView;

        if (this.getActivity() != null) {
            // cached products list
            final Context context = this.getActivity();
            ProductsResponseModel productsResponse = null;
            if (context != null) {
                // Reads the cached products JSON; the result is null when nothing was cached.
                final String productsJson = (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences((String) null, 0)).getString("key_products", null);
                if (productsJson != null) {
                    try {
                        productsResponse = (ProductsResponseModel) new JsonParser().fromJson(ProductsResponseModel.class, productsJson);
                    } catch (JsonParseException e) {
                        // An unparseable cache is treated like no cache, so the controller's
                        // product field ends up null and nothing is thrown.
                        productsResponse = null;
                    }
                }
            }
            controller.e_2 = productsResponse != null ? AppUtils.collectResults(productsResponse.Products) : null;
        }
        this.ticketItemsController = controller;

        // The same dimension is applied as both start and end margin, and setLayoutParams is
        // called again so the layout picks up the change.
        final int padding = this.getResources().getDimensionPixelSize(R.dimen.fragment_tickets__advertisement_horizontal_margin);
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.advertiseCard.getLayoutParams();
        marginLayoutParams.setMarginStart(padding);
        marginLayoutParams.setMarginEnd(padding);
        this.advertiseCard.setLayoutParams(marginLayoutParams);

        // A null listener means the recycler has not been set up yet. Since rootView is reused,
        // this guard keeps a second item decoration from being added when the view is recreated.
        if (this.ticketItemsView.getCustomRecyclerViewListener() == null) {
            this.ticketItemsView.getRecyclerView().addItemDecoration(new NotificationItemDecoration(this.requireActivity(), 2));
            this.ticketItemsView.setCustomRecyclerViewListener((TypedWrapper) this.ticketItemsController.f_3, true);
            final TicketSortField sortField = this.ticketRequest != null ? this.ticketRequest.sortField : null;
            // Sticky behaviour is on only for the default sort field; a null request or a null
            // field counts as the default.
            this.ticketItemsView.setStickyEnabled(
                    this.ticketRequest == null
                            || (sortField == null ? TicketListRequest.DEFAULT_SORT_FIELD : sortField) == TicketListRequest.DEFAULT_SORT_FIELD
            );

            final SelectionAdapter state = this.ticketItemsView.adapter;
            if (state != null) {
                // The adapter is disabled while the progress indicator shows.
                state.enabled = false;
            }
            this.ticketItemsView.showProgress();
        }

        // Content loads now if arguments exist and do not ask to wait, or if a refresh is pending.
        // With no arguments and nothing pending, loading waits for an outside refresh() call.
        if ((this.getArguments() != null && !this.getArguments().getBoolean("key_should_wait_for_init", false)) || this.refreshPending) {
            this.refreshContent();
        }

        this.analyticsHelper.updateErrorDialog(this.getActivity());

        this.requireActivity().setTitle(R.string.activity_main_navigation__item_ticket_title);
    }

    public final void refresh() {
        refreshContent();
    }

    public final void refreshContent() {
        if (this.getActivity() == null) {
            return;
        }

        // Once the image has a drawable, the advertisement is not set up again on later refreshes.
        // The cast requires the host to be MainActivity.
        if (this.advertiseImage.getDrawable() == null && this.getActivity() != null) {
            final MainActivity activity = (MainActivity) this.getActivity();
            Advertisement advertisement = null;
            // An advertisement is taken only when the activity has ticketsFragment set, ads are
            // loaded and showing is enabled; in every other case the card is hidden.
            if (activity.ticketsFragment != null && activity.adsLoaded && activity.showAdvertisement) {
                final AdManager adManager = activity.adManager;
                if (adManager != null) {
                    advertisement = adManager.ticketsAdvertisement;
                }
            }
            if (advertisement != null && advertisement.active) {
                this.advertiseCard.setVisibility(View.VISIBLE);

                // load advertise image
                final FragmentActivity hostActivity = this.getActivity();
                final ImageView imageView = this.advertiseImage;
                // Glide is tied to the host activity's lifecycle and center-crops the image into
                // the card.
                Glide.with(hostActivity).load(advertisement.imageUrl).transform(new CenterCrop()).into(imageView);

                this.advertiseImage.setOnClickListener(new ClickAction(0, this, advertisement));

                this.advertiseCloseButton.setOnClickListener(new ClickListener(11, this));
            } else {
                this.advertiseCard.setVisibility(View.GONE);
            }
        }

        // After the first load with no pending refresh, only the advertisement part runs and the
        // list is not fetched again.
        if (this.loaded && !this.refreshPending) {
            return;
        }

        // Paging is reset to page 1 before the controller requests that page; the flags change
        // only afterwards, so a pending refresh is consumed exactly once.
        this.ticketItemsView.setPageNumber(1);
        this.ticketItemsView.showProgress();
        this.ticketItemsController.g(1);
        this.loaded = true;
        this.refreshPending = false;
    }
}
