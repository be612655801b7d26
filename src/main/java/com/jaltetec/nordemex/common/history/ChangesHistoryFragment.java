/*
 * Shows the list of app releases. The update info comes from the fragment arguments when present;
 * otherwise an update check is started with updateCallback. loadReleases turns each release into
 * list entries, refreshes the options menu and marks the fragment loaded. Because the instance is
 * retained, rootView, appUpdate and isLoaded survive configuration changes, so a recreated view
 * reuses the inflated layout. In that case the adapter is only refreshed if the calendar type has
 * changed. The menu's get-new-version item appears only when appUpdate reports a newer version.
 */
package com.jaltetec.nordemex.common.history;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.u0_2;

import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import app.nordemex.resources.FragmentIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.ViewIds;

import callback.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

import app.serverError.ServerErrorHandler;

import app.update.AppUpdateInfo;
import app.update.ReleaseInfo;

import app.common2.AppUtils;

import selection.SelectionAdapter;

import app.ui.list.ReleaseItem;

import app.calendar.CalendarType;

import provider.ProviderContract;

public class ChangesHistoryFragment extends BaseFragment {

    public final ServerErrorHandler historyAdapter = new ServerErrorHandler();
    public final u0_2 recyclerViewListener = new u0_2(26, this);
    /**
     * Handed to AppUpdateInfo.checkForUpdate in onViewCreated when no update info was supplied
     * through the arguments.
     */
    public final UpdateCallback updateCallback = new UpdateCallback(27, this);
    /**
     * Set only at the end of loadReleases. Once true, onViewCreated refreshes the existing list
     * instead of loading it again.
     */
    public boolean isLoaded;
    public CustomRecyclerView recyclerView;
    public View rootView;
    public AppUpdateInfo appUpdate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps appUpdate, isLoaded and rootView across configuration
        // changes. onCreateView and onViewCreated depend on that to avoid reloading.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(FragmentIds.fragment_changes_history, menu);
        // Hidden while appUpdate is still null. loadReleases calls invalidateOptionsMenu so this
        // visibility is recomputed once the data is in.
        menu.findItem(ViewIds.menu_fragment_changes_history__item_get_new_version).setVisible(appUpdate != null && appUpdate.hasNewerVersion);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once per retained instance and returns the same view on later calls.
        if (rootView == null)
            rootView = inflater.inflate(LayoutIds.fragment_changes_history, container, false);
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIds.menu_fragment_changes_history__item_get_new_version) {
            if (getActivity() != null && appUpdate != null)
                ((BaseActivity) getActivity()).showAppUpdateDialog(appUpdate);
            return true;
        }
        // Items other than the update entry are left unhandled here.
        return false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Night mode is read from the configuration's UI-mode bits. Only in dark mode is the
        // status bar painted with the theme's background colour.
        boolean themeIsDark = (requireActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (themeIsDark) {
            requireActivity().getWindow().setStatusBarColor(AppUtils.getThemeColor(requireActivity(), android.R.attr.colorBackground));
        }

        recyclerView = view.findViewById(ViewIds.fragment_changes_history__custom_recycler_view_releases);

        // Arguments are read only while appUpdate is null, so a value kept from an earlier view is
        // not overwritten.
        if (appUpdate == null && getArguments() != null)
            appUpdate = (AppUpdateInfo) getArguments().getSerializable("key_app_update");

        // A null listener marks a recycler view that is not yet set up. Setup then runs once per
        // view: it clears the adapter's enabled flag and shows progress until items arrive.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.setCustomRecyclerViewListener(recyclerViewListener);
            SelectionAdapter adapter = recyclerView.adapter;
            if (adapter != null)
                adapter.enabled = false;
            recyclerView.showProgress();
        }

        if (getActivity() == null) {
            return;
        }

        // There are three cases. If already loaded, the calendar type is compared with the stored
        // fragmentData and all rows are rebound only if it changed. If update info is present, the
        // list is built now. Otherwise an update check is started.
        if (isLoaded) {
            CalendarType calendarType = ProviderContract.getCalendarType(getActivity());
            if (fragmentData != calendarType) {
                fragmentData = calendarType;
                SelectionAdapter adapter = recyclerView.adapter;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        } else if (appUpdate != null) {
            loadReleases();
        } else if (getActivity() != null)
            AppUpdateInfo.checkForUpdate(getActivity().getApplication(), updateCallback, 0, true);
    }

    public final void loadReleases() {
        if (getActivity() == null)
            return;
        // When appUpdate or its release list is null, addItems receives null instead of a list.
        List<ReleaseInfo> releases = appUpdate != null ? appUpdate.releases : null;
        recyclerView.showRecyclerView();
        ArrayList<Object> items = null;
        if (releases != null) {
            items = new ArrayList<>();
            // Each release adds a ReleaseItem built from it, then the raw ReleaseInfo itself. For
            // example, two releases yield four entries in that alternating order.
            for (ReleaseInfo release : releases) {
                items.add(new ReleaseItem(release));
                items.add(release);
            }
        }
        recyclerView.addItems(items, false);
        getActivity().invalidateOptionsMenu();
        isLoaded = true;
    }

}
