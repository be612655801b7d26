/*
 * Shows the paged notifications list in a retained fragment and hands loading to a
 * NotificationController. The view is inflated once and reused, and onViewCreated wires the
 * recycler view to the controller and may start the first page load. requestFirstPage runs that
 * load only while initialLoadRequested is false. onResume and onPause record in a shared
 * preference whether the list is visible, and a result for request code 105 removes the item at
 * the returned position.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.u0_2;
import androidx.fragment.app.Fragment;

import app.dialog.ServerErrorDialogFactory;

import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

public class NotificationHost extends Fragment {
    public final ServerErrorDialogFactory helper = new ServerErrorDialogFactory();

    public View rootView;
    public CustomRecyclerView customRecyclerView;
    public NotificationController presenter;
    public boolean initialLoadRequested;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps rootView and the load flag across configuration changes.
        this.setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the retained rootView keeps the recycler view and its loaded items instead of
        // inflating a fresh layout.
        if (this.rootView == null)
            this.rootView = inflater.inflate(com.jaltetec.nordemex.customerportal.R.layout.fragment_notifications, container, false);

        return this.rootView;
    }

    // Stores in the shared preferences that the notifications list is on screen.
    @Override
    public final void onResume() {
        super.onResume();
        Context context = this.getActivity();
        // TextUtils.isEmpty(null) is true, so the default shared preferences are the ones written.
        if (context != null) {
            (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences((String) null, 0)).edit()
                    .putBoolean("key_notifications_fragment_is_showing", true).commit();
        }
    }

    // Stores in the shared preferences that the notifications list is no longer on screen.
    @Override
    public final void onPause() {
        super.onPause();
        Context context = this.getActivity();
        if (context != null) {
            (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences((String) null, 0)).edit()
                    .putBoolean("key_notifications_fragment_is_showing", false).commit();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.customRecyclerView = view.findViewById(com.jaltetec.nordemex.customerportal.R.id.fragment_notifications__custom_recycler_view_ticket_items);

        // A new controller is built on each view creation, while the recycler view setup below
        // runs only once.
        this.presenter = new NotificationController(this);
        // A set listener means the retained view was already wired, so skipping here avoids
        // stacking a second item decoration.
        if (this.customRecyclerView.getCustomRecyclerViewListener() == null) {
            this.customRecyclerView.getRecyclerView().addItemDecoration(new NotificationItemDecoration(this.requireActivity(), 0));
            this.customRecyclerView.setCustomRecyclerViewListener((u0_2) this.presenter.extra, true);
            this.customRecyclerView.showProgress();
        }

        Bundle args = this.getArguments();
        if (args != null) {
            // Without arguments, or when the wait flag is true, no load starts here and
            // requestFirstPage must be called later.
            if (!args.getBoolean("key_should_wait_for_init", false)) {
                this.requestFirstPage();
            }
        }

        this.helper.updateErrorDialog(this.getActivity());
        this.requireActivity().setTitle(com.jaltetec.nordemex.customerportal.R.string.activity_main_navigation__item_notifications_title);
    }

    public final void requestFirstPage() {
        if (this.getActivity() == null)
            return;

        // Once a first page was requested, later calls, including refresh, return without fetching
        // again.
        if (this.initialLoadRequested)
            return;

        // Page numbering starts at 1 for both the recycler view and the controller fetch.
        this.customRecyclerView.setPageNumber(1);
        this.customRecyclerView.showProgress();
        this.presenter.fetchNotifications(1);

        this.initialLoadRequested = true;
    }

    public final void refresh() {
        requestFirstPage();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105 &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            // A missing extra falls back to position 0.
            int position = data.getIntExtra("key_notification_position", 0);
            this.customRecyclerView.removeItem(position);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
