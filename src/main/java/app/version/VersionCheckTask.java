/*
 * Negotiates the API version before login. sendRequest resets the shared static base URL to the
 * unversioned root and posts to its available-versions path; onResult picks the highest version
 * both server and client support, appends it to the base URL, saves the server's list under
 * "key_server_versions" and starts the first authentication step. Because the base URL is global,
 * requests built before onResult runs use the unversioned root. Missing or unmatched versions are
 * reported with the same ServiceException.
 */
package app.version;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.login.AuthStep1Task;
import app.login.LoginRequest;
import app.network.WebRequestManager;
import app.support.ErrorReporter;
import app.ui.callback.LoginCallback;
import app.text.StringUtils;

import com.jaltetec.nordemex.customerportal.version.model.AvailableVersionModel;

public final class VersionCheckTask
        extends NetworkHandler
{
    public final VersionCheckCallback callback;
    public final FragmentActivity activity;

    /**
     * The superclass gets the first activity while requests are queued against the second.
     */
    public VersionCheckTask(FragmentActivity fragmentActivity, VersionCheckCallback callback, FragmentActivity activity)
    {
        super(fragmentActivity);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onRequestFailed(Exception exception)
    {
        this.callback.onExceptionOccurred(0, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object result)
    {
        AvailableVersionModel availableVersionModel = (AvailableVersionModel) result;

        VersionCheckCallback callback = this.callback;

        // A null model, null list or empty list all count as having no common version.
        if (availableVersionModel == null || availableVersionModel.availableVersions == null || availableVersionModel.availableVersions.length == 0)
            callback.onExceptionOccurred(0, new ServiceException("There is no intersect version.", 1500));
        else
        {
            // Empty lists are excluded above, so the matcher returns null or a shared entry here,
            // never the empty string.
            String commonVersion = VersionMatcher.findCommonVersion(availableVersionModel.availableVersions, VersionMatcher.supportedVersions);

            if (commonVersion == null)
                callback.onExceptionOccurred(0, new ServiceException("There is no intersect version.", 1500));
            else
            {
                // The version is appended right after the trailing slash, so "v1" yields the root
                // with v1 as its last path segment.
                ApiConstants.BASE_URL = "https://support.vendor.example/old/public/api/".concat(commonVersion);

                VersionSelection versionSelection = new VersionSelection();
                versionSelection.versions = availableVersionModel.availableVersions;
                s_2 serializationStore = new s_2(null, 3);
                FragmentActivity callbackActivity = (FragmentActivity) callback.activity;
                serializationStore.f(callbackActivity, "key_server_versions", versionSelection);
                new AuthStep1Task(callbackActivity, callbackActivity, (LoginRequest) callback.loginRequest, (LoginCallback) callback.loginCallback, 0).startRequest();
            }
        }
    }

    @Override
    public final void sendRequest()
    {
        ApiConstants.BASE_URL = "https://support.vendor.example/old/public/api";

        StringBuilder stringBuilder = new StringBuilder();

        String versionCheckUrl = StringUtils.join(stringBuilder, ApiConstants.BASE_URL, "/available-versions");
        WebRequestManager.getInstanceForContext(this.activity).enqueuePostRequest(versionCheckUrl, null, AvailableVersionModel.class, this, this, true);
    }
}
