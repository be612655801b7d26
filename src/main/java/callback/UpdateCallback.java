/*
 * Routes the update check's result to a change-history fragment: kind 27 casts target to
 * ChangesHistoryFragment, and every other kind to CustomerPortalChangesHistoryFragment, so a
 * mismatched kind and target fail with ClassCastException. On success the fragment stores the
 * update info and rebuilds its list; on failure its adapter shows the error and the recycler view
 * is revealed. Both paths do nothing once the fragment has no activity.
 */
package callback;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.history.ChangesHistoryFragment;
import com.jaltetec.nordemex.customerportal.history.CustomerPortalChangesHistoryFragment;

import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;

/**
 * Hands the update service's answer to a change-history screen: kind 27 the common
 * ChangesHistoryFragment, kind 0 the portal's CustomerPortalChangesHistoryFragment. The list shows
 * the releases, or the error.
 */
public final class UpdateCallback implements AppUpdateCallback {
    public final int kind;
    public final Object target;

    public UpdateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for the portal screen: kind 0 falls into the default branch.
     */
    public UpdateCallback(CustomerPortalChangesHistoryFragment fragment) {
        this(0, fragment);
    }

    @Override
    public final void onUpdateChecked(AppUpdateInfo data) {
        switch (kind) {
            case 27: {
                ChangesHistoryFragment fragment = (ChangesHistoryFragment) target;
                // A detached fragment is skipped, since the answer can arrive after its screen has
                // closed.
                if (fragment.getActivity() != null) {
                    fragment.appUpdate = data;
                    fragment.loadReleases();
                }
                return;
            }
            default: {
                CustomerPortalChangesHistoryFragment fragment = (CustomerPortalChangesHistoryFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.appUpdate = data;
                    fragment.populateChangesList();
                }
            }
        }
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {
        switch (kind) {
            case 27: {
                ChangesHistoryFragment fragment = (ChangesHistoryFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.historyAdapter.showError(fragment.getActivity(), exception, "ChangesHistoryFragment.updateCallback");
                    // The list is shown even on failure, so the error the adapter now holds
                    // becomes visible.
                    fragment.recyclerView.showRecyclerView();
                }
                return;
            }
            default: {
                CustomerPortalChangesHistoryFragment fragment = (CustomerPortalChangesHistoryFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.adapter.showError(fragment.getActivity(), exception, "CustomerPortalChangesHistoryFragment.updateCallback");
                    fragment.recyclerView.showRecyclerView();
                }
            }
        }
    }
}
