/*
 * Lists release notes from an AppUpdateInfo in a custom recycler view and offers a menu item to
 * get a newer version. onViewCreated takes the update info from the arguments if none is held.
 * With update info it fills the list; without it, it starts AppUpdateInfo.checkForUpdate with
 * updateCallback. The instance is retained across configuration changes, so rootView, appUpdate
 * and dataLoaded survive. On a later view creation with data already loaded, only a change of
 * calendar type refreshes the list. populateChangesList marks the data as loaded and invalidates
 * the menu so the new-version item follows appUpdate.
 */
package com.jaltetec.nordemex.customerportal.history;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import app.ui.list.ReleaseItem;

import java.util.ArrayList;
import java.util.List;

import app.tagged.TaggedWrapper;

import app.serverError.ServerErrorHandler;

import app.update.AppUpdateInfo;
import app.update.ReleaseInfo;
import app.update.UpdateDialogFragment;

import selection.SelectionAdapter;

import app.delegate.TypedDelegate;

import callback.UpdateCallback;

import provider.ProviderContract;

import app.calendar.CalendarType;

import app.common2.AppUtils;

public class CustomerPortalChangesHistoryFragment extends BaseFragment
{
    public final ServerErrorHandler adapter = new ServerErrorHandler();
    public final TaggedWrapper recyclerViewListener = new TaggedWrapper(27, this);
    public final UpdateCallback updateCallback = new UpdateCallback(this);
    /**
     * Read from the arguments in onViewCreated only while null. The retained instance keeps it
     * across configuration changes.
     */
    public AppUpdateInfo appUpdate;
    public View rootView;
    public CustomRecyclerView recyclerView;
    /**
     * Becomes true after populateChangesList adds the items. From then on onViewCreated only
     * checks the calendar type instead of loading again.
     */
    public boolean dataLoaded;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated once and then reused, so items already added to the recycler view stay in place
        // when the view is requested again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_changes_history, container, false);

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // In night mode the status bar takes the theme's colorBackground color.
        if ((requireActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            requireActivity().getWindow().setStatusBarColor(AppUtils.getThemeColor(requireActivity(), android.R.attr.colorBackground));

        recyclerView = view.findViewById(R.id.fragment_changes_history__custom_recycler_view_releases);

        if (appUpdate == null)
            if (getArguments() != null)
                appUpdate = (AppUpdateInfo) getArguments().getSerializable("key_app_update");

        // A null listener means this recycler view has not been set up yet. Setup attaches the
        // listener, sets the adapter's enabled flag to false if there is an adapter, and shows
        // progress until items arrive.
        if (recyclerView.getCustomRecyclerViewListener() == null)
        {
            recyclerView.setCustomRecyclerViewListener(recyclerViewListener);
            final SelectionAdapter listAdapter = recyclerView.adapter;
            if (listAdapter != null)
                listAdapter.enabled = false;
            recyclerView.showProgress();
        }

        if (getActivity() == null)
            return;

        if (dataLoaded)
        {
            if (getActivity() != null)
            {
                final CalendarType calendarType = ProviderContract.getCalendarType(getActivity());
                // fragmentData holds the calendar type last applied. If the type from
                // ProviderContract differs, for example after it was changed elsewhere, the new
                // type is stored and every item is rebound.
                if (fragmentData != calendarType)
                {
                    fragmentData = calendarType;
                    final Adapter recyclerAdapter = recyclerView.adapter;
                    if (recyclerAdapter != null)
                        recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
        else if (appUpdate != null)
            populateChangesList();
        else if (getActivity() != null)
            AppUpdateInfo.checkForUpdate(getActivity().getApplication(), updateCallback, 0, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining keeps appUpdate, rootView and dataLoaded across configuration changes.
        // onCreateView and onViewCreated rely on these values.
        setRetainInstance(true);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_changes_history, menu);

        final MenuItem item = menu.findItem(R.id.menu_fragment_changes_history__item_get_new_version);
        // Hidden until appUpdate is set and reports a newer version. populateChangesList
        // invalidates the menu so this check runs again after loading.
        item.setVisible((appUpdate != null) && appUpdate.hasNewerVersion);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_fragment_changes_history__item_get_new_version)
        {
            if (getActivity() != null)
            {
                final AppUpdateInfo appUpdateInfo = appUpdate;
                if ((appUpdateInfo != null) && (getActivity() != null))
                {
                    final UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.newInstance(appUpdateInfo);
                    updateDialogFragment.listener = new TypedDelegate(this, appUpdateInfo, 19, false);
                    updateDialogFragment.show(getActivity().getSupportFragmentManager(), "tag_dialog_app_update");
                }
            }

            // The item counts as handled even when there is no update info to show. Any other item
            // returns false.
            return true;
        }
        else
            return false;
    }

    public final void populateChangesList()
    {
        if (getActivity() == null)
            return;

        // With no appUpdate, releases stays null, buildList returns null, and that null is handed
        // to addItems.
        List<ReleaseInfo> releases = null;
        final AppUpdateInfo appUpdateInfo = appUpdate;
        if (appUpdateInfo != null)
            releases = appUpdateInfo.releases;

        recyclerView.showRecyclerView();
        recyclerView.addItems(buildList(releases), false);
        // Rebuilds the options menu so the new-version item picks up the current appUpdate.
        getActivity().invalidateOptionsMenu();
        // Set last so that a later onViewCreated takes the refresh branch rather than adding the
        // items a second time.
        dataLoaded = true;
    }

    // Each release is shown as a header item followed by the release itself.
    @Nullable
    private static List buildList(@Nullable List<ReleaseInfo> releases)
    {
        // A null input gives null, not an empty list.
        if (releases == null)
            return null;

        // For releases A and B the list becomes [ReleaseItem(A), A, ReleaseItem(B), B], twice the
        // input size. An empty input gives an empty list.
        final List displayModels = new ArrayList();
        for (ReleaseInfo release : releases)
        {
            displayModels.add(new ReleaseItem(release));
            displayModels.add(release);
        }

        return displayModels;
    }
}
