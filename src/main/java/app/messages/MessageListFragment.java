/*
 * Shows the paged message list in a CustomRecyclerView, with an options-menu toggle between all
 * messages and new ones only. A NotificationController created in onViewCreated performs each
 * load, given a page number and the showNewOnly flag. The fragment is retained and caches its root
 * view, so the filter, initialLoadDone and the recycler setup survive recreation. While resumed it
 * writes true under key_message_fragment_is_showing in shared preferences and sets it back to
 * false on pause.
 */
package app.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.u0_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import app.dialog.ServerErrorDialogFactory;
import app.notification.NotificationController;
import app.notification.NotificationItemDecoration;

public class MessageListFragment extends Fragment {

    /**
     * Assigned in onCreateOptionsMenu; updateMenuTitles dereferences it, so it must be set before
     * that method runs with an activity.
     */
    public MenuItem newMessagesMenuItem;
    public CustomRecyclerView recyclerView;

    public NotificationController presenter;
    public final ServerErrorDialogFactory helper = new ServerErrorDialogFactory();

    /**
     * Current filter, passed with every load and flipped by the menu item.
     */
    public boolean showNewOnly;
    /**
     * Set after the first automatic load so that a recreated view of this retained fragment does
     * not load again.
     */
    public boolean initialLoadDone;
    public int selectedPosition = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields across configuration changes, which is what lets
        // rootView and initialLoadDone be reused.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_message, menu);
        newMessagesMenuItem = menu.findItem(R.id.menu_fragment_message__item_new_messages);
        updateMenuTitles();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_message__item_new_messages) {
            // The filter flips, then the list restarts at page 1 with progress shown, so it
            // reloads under the new filter.
            showNewOnly ^= true;
            updateMenuTitles();
            recyclerView.setPageNumber(1);
            recyclerView.showProgress();
            presenter.loadNotifications(1, showNewOnly);
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the root view of the retained instance keeps the recycler's listener and
        // decoration, which onViewCreated checks for.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        return rootView;
    }

    public View rootView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.fragment_tickets__custom_recycler_view_message_items);
        presenter = new NotificationController(this);
        // A missing listener means this recycler has not been set up yet; the check keeps the
        // decoration from being added twice on a reused root view.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.getRecyclerView().addItemDecoration(new NotificationItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setCustomRecyclerViewListener((u0_2) presenter.extra, true);
            recyclerView.showProgress();
        }
        Bundle args = getArguments();
        // The automatic first load needs arguments present, key_should_wait_for_init false or
        // absent, an attached activity and no earlier load; without arguments nothing loads here.
        if (args != null && !args.getBoolean("key_should_wait_for_init", false) && getActivity() != null && !initialLoadDone) {
            recyclerView.setPageNumber(1);
            recyclerView.showProgress();
            presenter.loadNotifications(1, showNewOnly);
            initialLoadDone = true;
        }
        // An error dialog left from before a recreation gets its listeners for the new activity.
        helper.updateErrorDialog(getActivity());
        requireActivity().setTitle(R.string.activity_main_navigation__item_message_title);
    }

    public final void updateMenuTitles() {
        if (getActivity() == null)
            return;
        // The menu item shows the mode it would switch to, while the activity title names the
        // current one: with showNewOnly true the item reads all-messages and the title reads
        // new-messages.
        newMessagesMenuItem.setIcon(showNewOnly ? R.drawable.ic_message_all : R.drawable.ic_message_new);
        newMessagesMenuItem.setTitle(showNewOnly ? R.string.fragment_message_title_all_messages : R.string.fragment_message_title_new_messages);
        getActivity().setTitle(!showNewOnly ? R.string.fragment_message_title_all_messages : R.string.fragment_message_title_new_messages);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getActivity();
        if (context != null) {
            SharedPreferences preferences;
            String sharedPreferencesName = null;
            if (TextUtils.isEmpty(sharedPreferencesName))
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            else
                preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            // commit writes synchronously, so the flag is stored before onResume returns.
            preferences.edit().putBoolean("key_message_fragment_is_showing", true).commit();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Context context = getActivity();
        if (context != null) {
            SharedPreferences preferences;
            String sharedPreferencesName = null;
            if (TextUtils.isEmpty(sharedPreferencesName))
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            else
                preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            // Cleared on pause, so the stored flag is true only between onResume and onPause.
            preferences.edit().putBoolean("key_message_fragment_is_showing", false).commit();
        }
    }
}
