/*
 * Checks the server for app updates: sendRequest builds a version-check URL from appId, the SDK
 * level, the device's Android id and the user agent, then queues it with WebRequestManager,
 * passing this task twice as the callback target. The reply comes back through either onResult or
 * onRequestFailed, and both first call s_2.i on context3. onResult turns the model into an
 * AppUpdateInfo measured against the installed versionCode, stores update state in preferences,
 * and only then calls the listener. Network and package-lookup failures both reach the listener as
 * a ServiceException with code 0.
 */
package app.release;

import app.dialog.NetworkHandler;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.emoji2.text.s_2;

import app.common2.AppUtils;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import com.jaltetec.nordemex.common.version.SoftwareType;
import app.update.ReleaseInfo;

import com.jaltetec.nordemex.common.update.model.AppUpdateModel;
import com.jaltetec.nordemex.common.version.VersionUrls;

public final class UpdateCheckTask extends NetworkHandler {

    /**
     * Used for the request, the preferences and the package lookup, while the constructor's first
     * context goes only to the superclass.
     */
    public final ContextWrapper context3;
    public final AppUpdateCallback listener;
    public final int appId;

    public UpdateCheckTask(@NonNull ContextWrapper context, @NonNull ContextWrapper context3, @NonNull AppUpdateCallback listener, int appId) {
        super(context);

        this.context3 = context3;
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void sendRequest() {
        String androidId = AppUtils.getAndroidId(context3);
        // A null Android id becomes an empty string, so the URL builder always gets a non-null
        // value.
        String versionCheckUrl = VersionUrls.buildVersionCheckUrl(appId, SoftwareType.JALTETEC_SUPPORT, Build.VERSION.SDK_INT, androidId != null ? androidId : "", WebRequestManager.userAgent);

        WebRequestManager
                .getInstanceForContext(context3)
                .enqueueRequest(versionCheckUrl, AppUpdateModel.class, this, this, false, 15000);
    }

    @Override
    public void onRequestFailed(Exception ex) {
        s_2.i(context3);

        // Wraps whatever the network layer raised, so the listener sees a single exception type.
        ServiceException serviceException = new ServiceException(ex);
        listener.onExceptionOccurred(0, serviceException);
    }

    @Override
    public void onResult(Object result) {
        AppUpdateModel updateModel = (AppUpdateModel) result;

        Context context = context3;
        s_2.i(context);

        // A missing model is reported as a normal result with null info, not as an error.
        if (updateModel == null) {
            listener.onUpdateChecked(null);
            return;
        }

        try {
            // The installed versionCode comes from this app's own package info. Next, the
            // "client_config" preferences are used, since isEmpty on that literal is always false.
            // When the update is forced, last_check_update is set to 0. key_latest_version is set
            // to the first release's versionCode, or to -1 when AppUtils.isNullOrEmpty reports no
            // releases.
            AppUpdateInfo updateInfo = new AppUpdateInfo(updateModel, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);

            // Resets the last update check time when the update is forced
            if (updateInfo.forceUpdate)
                (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences("client_config", 0))
                        .edit()
                        .putLong("last_check_update", 0L)
                        .commit();

            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences("client_config", 0))
                    .edit()
                    .putInt("key_latest_version", AppUtils.isNullOrEmpty(updateInfo.releases) ? -1 : ((ReleaseInfo) updateInfo.releases.get(0)).versionCode)
                    .commit();

            // Runs after both synchronous commits, so stored values are already current when the
            // listener reads them.
            listener.onUpdateChecked(updateInfo);

        } catch (PackageManager.NameNotFoundException ex) {
            // Only reached if this app's own package name cannot be resolved; it is reported with
            // the same code 0 as a network failure.
            listener.onExceptionOccurred(0, new ServiceException(ex));
        }
    }
}
