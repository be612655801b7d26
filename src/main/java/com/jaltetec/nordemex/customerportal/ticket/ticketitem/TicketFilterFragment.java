/*
 * Runs a filter form for the ticket list, with a title, a product, a status, a status reason and a
 * ticket number. onViewCreated fills the form from a TicketListRequest found in the arguments
 * under "key_ticket_items_request". The product, status and reason choices are held as indexes.
 * The apply menu item copies the form into that request, resets it to page 1 and passes it to
 * MainActivity.applyTicketFilter. The clear menu item, or shaking the device, resets the form
 * only. onViewCreated obtains the sensor manager, and it is registered in onResume and
 * unregistered in onPause.
 */
package com.jaltetec.nordemex.customerportal.ticket.ticketitem;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.product.ProductItem;
import app.ticket2.FilterButtonClickListener;
import app.ticket2.TicketListRequest;
import app.ticket2.TicketStatus;
import app.ticket2.TicketStatusReason;
import app.common2.AppUtils;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;

import ticket.submit.listeners.FocusClickListener;

import java.util.ArrayList;

public class TicketFilterFragment extends BaseFragment implements SensorEventListener {

    public View rootView;

    public TextView titleLabelView;
    public EditText titleEditText;
    public TextView productLabelTextView;
    public TextView productLabelView;
    public TextView statusLabelView;
    public TextView statusView;
    public TextView statusReasonLabelView;
    public TextView statusReasonView;
    public TextView ticketNumberLabelView;
    public EditText ticketNumberEditText;
    /**
     * Taken from the fragment arguments and reused on apply, so fields not set by the form keep
     * their values.
     */
    public TicketListRequest ticketRequest;
    public ArrayList<ProductItem> productList;
    /**
     * 0 means all products, and any other value k selects productList entry k-1, so the third
     * cached product is index 3.
     */
    public int productIndex;
    /**
     * Ordinal into TicketStatus.values(), where 0 is the first constant and the default.
     */
    public int statusIndex;
    /**
     * Ordinal into TicketStatusReason.values(), with the same default of 0.
     */
    public int statusReasonIndex;

    public SensorManager sensorManager;
    /**
     * A decaying sum of changes in acceleration magnitude, compared against 12 in onSensorChanged.
     */
    public float shakeScore;

    /**
     * Both start at standard gravity, so a device at rest gives a change near zero on the first
     * reading.
     */
    public float currentAcceleration;
    public float previousAcceleration;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance is retained, so the view fields and indexes survive a configuration change
        // and onViewCreated can skip setup.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu, so only the clear and apply items from this layout
        // are shown.
        menu.clear();
        inflater.inflate(R.menu.fragment_ticket_filter, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls.
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_ticket_filter, container, false);
        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_fragment_ticket_filter__item_clear_filter) {
            clearFilter();
            return true;
        } else if (itemId == R.id.menu_fragment_ticket_filter__item_apply_filter) {
            if (getActivity() != null) {
                AppUtils.hideKeyboard(getActivity());

                // The request is created with page 1 if none was passed in, and otherwise its page
                // is reset to 1.
                if (this.ticketRequest == null) this.ticketRequest = new TicketListRequest(getActivity(), 1);
                else this.ticketRequest.pageNumber = 1;

                this.ticketRequest.searchTitle = this.titleEditText.getText().toString();
                // With productIndex 3, this takes the id of productList.get(2), and with 0 it
                // sends a null product id.
                this.ticketRequest.productId = productIndex > 0 ? productList.get(productIndex - 1).id : null;
                // The stored indexes map back to enum constants through values(), the reverse of
                // ordinal() in onViewCreated.
                this.ticketRequest.status = TicketStatus.values()[statusIndex];
                this.ticketRequest.statusReason = TicketStatusReason.values()[statusReasonIndex];
                this.ticketRequest.ticketNumber = ticketNumberEditText.getText().toString();

                ((MainActivity) getActivity()).applyTicketFilter(this.ticketRequest, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops sensor events while the fragment is not resumed.
        if (this.sensorManager != null) this.sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // sensorManager stays null until onViewCreated has run with an attached activity, and in
        // that case nothing is registered.
        if (this.sensorManager != null) {
            this.sensorManager.registerListener(this,
                    this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up and filled while the fields are unset. After a restore, the fields
        // keep the values they already hold.
        if (savedInstanceState == null || this.titleEditText == null) {
            titleLabelView = view.findViewById(R.id.fragment_ticket_filter__text_view_label_title);
            titleEditText = view.findViewById(R.id.fragment_ticket_filter__edit_text_title);
            productLabelTextView = view.findViewById(R.id.fragment_ticket_filter__text_view_label_product);
            productLabelView = view.findViewById(R.id.fragment_ticket_filter__text_view_product);
            statusLabelView = view.findViewById(R.id.fragment_ticket_filter__text_view_label_status);
            statusView = view.findViewById(R.id.fragment_ticket_filter__text_view_status);
            statusReasonLabelView = view.findViewById(R.id.fragment_ticket_filter__text_view_label_status_reason);
            statusReasonView = view.findViewById(R.id.fragment_ticket_filter__text_view_status_reason);
            ticketNumberLabelView = view.findViewById(R.id.fragment_ticket_filter__text_view_label_ticket_number);
            ticketNumberEditText = view.findViewById(R.id.fragment_ticket_filter__edit_text_ticket_number);

            // When the arguments carry no request, the fields below keep their defaults and the
            // form starts empty.
            Bundle args = getArguments();
            if (args != null)
                this.ticketRequest = (TicketListRequest) args.getSerializable("key_ticket_items_request");

            if (getActivity() != null) {
                this.titleLabelView.setOnClickListener(new FocusClickListener(this.titleEditText, 1));

                if (this.ticketRequest != null)
                    this.titleEditText.setText(this.ticketRequest.searchTitle);

                // The title field gets focus and the soft keyboard, so typing can start at once.
                this.titleEditText.requestFocus();
                if (this.titleEditText != null) {
                    InputMethodManager imm =
                            (InputMethodManager) this.titleEditText.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(this.titleEditText, 0);
                }

                if (getActivity() != null) {
                    // The list comes from the product cache, and when it is null the product
                    // pickers are not wired.
                    productList = ProductItem.loadCachedProducts(getActivity());
                    if (ticketRequest != null &&
                            !TextUtils.isEmpty(ticketRequest.productId) &&
                            productList != null) {
                        // Finds the request's product id in the list, and if no id matches,
                        // productIndex keeps its earlier value.
                        for (int i = 0; i < productList.size(); i++) {
                            if (TextUtils.equals(productList.get(i).id, ticketRequest.productId)) {
                                productIndex = i + 1;
                                break;
                            }
                        }
                    }
                    // Index 0 or a missing list shows the all-products label, and otherwise the
                    // selected product's name.
                    productLabelView.setText(productIndex == 0 || productList == null
                            ? getString(R.string.fragment_ticket_filter__products_all_label)
                            : productList.get(productIndex - 1).name);

                    if (productList != null) {
                        FilterButtonClickListener ticketProductClickListener =
                                new FilterButtonClickListener(this, 1);
                        productLabelTextView.setOnClickListener(ticketProductClickListener);
                        productLabelView.setOnClickListener(ticketProductClickListener);
                    }
                }

                if (getActivity() != null) {
                    // The request's status sets the index, and with no status the current index, 0
                    // at first, is shown.
                    if (ticketRequest != null && ticketRequest.status != null)
                        statusIndex = ticketRequest.status.ordinal();
                    statusView.setText(TicketStatus.values()[statusIndex].getTitleResourceId());
                    FilterButtonClickListener ticketStatusClickListener =
                            new FilterButtonClickListener(this, 2);
                    statusLabelView.setOnClickListener(ticketStatusClickListener);
                    statusView.setOnClickListener(ticketStatusClickListener);
                }

                if (getActivity() != null) {
                    // Same scheme as status, using the status reason enum.
                    if (ticketRequest != null && ticketRequest.statusReason != null)
                        statusReasonIndex = ticketRequest.statusReason.ordinal();
                    statusReasonView.setText(TicketStatusReason.values()[statusReasonIndex].getTitleResourceId());
                    FilterButtonClickListener ticketStatusReasonClickListener =
                            new FilterButtonClickListener(this, 0);
                    statusReasonLabelView.setOnClickListener(ticketStatusReasonClickListener);
                    statusReasonView.setOnClickListener(ticketStatusReasonClickListener);
                }

                ticketNumberLabelView.setOnClickListener(new FocusClickListener(ticketNumberEditText, 1));
                if (ticketRequest != null)
                    ticketNumberEditText.setText(ticketRequest.ticketNumber);

                if (getActivity() != null) {
                    // Shake detection is set up only here, and onResume then registers for the
                    // accelerometer.
                    this.sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                    if (this.sensorManager != null) {
                        this.shakeScore = 0;
                        this.currentAcceleration = SensorManager.GRAVITY_EARTH;
                        this.previousAcceleration = SensorManager.GRAVITY_EARTH;
                    }
                }
            }

        }
        // Runs on every view creation, including when the setup above is skipped.
        requireActivity().setTitle(R.string.fragment_ticket_filter__title);
    }

    /**
     * Resets the form and the indexes to their defaults without touching ticketRequest, so the
     * list changes only after apply.
     */
    public final void clearFilter() {
        // Returns when detached, since hiding the keyboard needs the activity.
        if (getActivity() == null) return;

        AppUtils.hideKeyboard(getActivity());

        titleEditText.setText("");
        statusReasonIndex = 0;
        statusIndex = 0;
        productIndex = 0;
        productLabelView.setText(R.string.fragment_ticket_filter__products_all_label);
        statusView.setText(TicketStatus.values()[0].getTitleResourceId());
        statusReasonView.setText(TicketStatusReason.values()[0].getTitleResourceId());
        ticketNumberEditText.setText("");
    }

    // Shake detection: a strong enough shake clears the filter.
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Accelerometer readings along the x, y and z axes, in m/s².
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        this.previousAcceleration = this.currentAcceleration;
        // Length of the acceleration vector, about 9.81 when the device is still.
        this.currentAcceleration = (float) Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0) + Math.pow(z, 2.0));
        float amount = this.currentAcceleration - this.previousAcceleration;
        // Each event scales the old score by 0.9 and adds the new change. A jump from 9.81 to 25
        // adds 15.19, and a return to 9.81 then gives 15.19*0.9-15.19, about -1.52.
        this.shakeScore = this.shakeScore * 0.9f + amount;

        // With no further change the score decays over events: 15.19 becomes 13.67 and then 12.30,
        // so one jolt can call clearFilter on several events in a row.
        if (this.shakeScore > 12) {
            clearFilter();
        }
    }

    /**
     * Accuracy changes are ignored because only the magnitude matters.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
