/*
 * Runs one update check: sendRequest builds a version-check URL from the passed version code,
 * service config, SDK level and Android ID, and enqueues it with this object as handler. A parsed
 * response arrives in processData, which builds an AppUpdateInfo against the installed package's
 * version code, records the newest release and may reset the check timestamp, then reports to the
 * callback; transport failures go through onRequestFailed. Both paths report errors with code 0.
 */
package app.update;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;

import app.common2.AppUtils;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.StringCallback;
import app.network.WebRequestManager;

import com.jaltetec.nordemex.common.update.model.AppUpdateModel;
import com.jaltetec.nordemex.common.version.SoftwareType;
import com.jaltetec.nordemex.common.version.VersionUrls;

public final class AppUpdateRequest
        extends StringCallback
{
    public final Application application;
    public final AppUpdateCallback callback;
    public final int versionCode;
    public final SoftwareType config;

    /**
     * The superclass receives the first argument while the stored application field takes the
     * second; AppUpdateInfo passes the same instance for both.
     */
    public AppUpdateRequest(
            Application application,
            Application context,
            AppUpdateCallback callback,
            int versionCode,
            SoftwareType config)
    {
        super(application);
        this.application = context;
        this.callback = callback;
        this.versionCode = versionCode;
        this.config = config;
    }

    @Override
    public final void onRequestFailed(Exception exception)
    {
        s_2.i(this.application);

        ServiceException serviceException = new ServiceException(exception);

        this.callback.onExceptionOccurred(0, serviceException);
    }

    @Override
    public final void processData(Object result)
    {
        AppUpdateModel appUpdateModel = (AppUpdateModel) result;

        Context context = this.application;

        s_2.i(context);

        AppUpdateCallback callback = this.callback;

        // A missing model is reported as a null result rather than an error.
        if (appUpdateModel == null)
        {
            callback.onUpdateChecked(null);
            return;
        }

        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            AppUpdateInfo appUpdateInfo = new AppUpdateInfo(appUpdateModel, packageInfo.versionCode);

            // Clearing the last-check time to 0 lets the next checkForUpdate pass its eight-hour
            // throttle, so a forced update keeps being checked.
            if (appUpdateInfo.forceUpdate)
                (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences("client_config", Context.MODE_PRIVATE))
                        .edit()
                        .putLong("last_check_update", 0)
                        .commit();

            // Stores the first release's code as the latest version, or -1 when there are none;
            // commit writes synchronously before the callback runs.
            int lastVersion = AppUtils.isNullOrEmpty(appUpdateInfo.releases) ? -1 : appUpdateInfo.releases.get(0).versionCode;
            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences("client_config", Context.MODE_PRIVATE))
                    .edit()
                    .putInt("key_latest_version", lastVersion)
                    .commit();

            callback.onUpdateChecked(appUpdateInfo);
        } catch (PackageManager.NameNotFoundException e)
        {
            callback.onExceptionOccurred(0, new ServiceException(e));
        }
    }

    @Override
    public final void sendRequest()
    {
        Application application = this.application;

        // A null Android ID is sent as an empty string.
        String buId = AppUtils.getAndroidId(application);

        int sdkVersion = Build.VERSION.SDK_INT;

        String url = VersionUrls.buildVersionCheckUrl(this.versionCode, this.config, sdkVersion,
                buId != null ? buId : "", WebRequestManager.userAgent);

        WebRequestManager.getInstanceForContext(application).enqueueRequest(url, AppUpdateModel.class, this, this, false, 15000);
    }
}
