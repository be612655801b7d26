/*
 * Turns a server update model into a serializable summary relative to the installed version, and
 * throttles how often update checks start. The constructor picks localised texts, the force flag,
 * releases and downloads; checkForUpdate starts an AppUpdateRequest whose response later builds
 * this summary.
 */
package app.update;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.common2.AppUtils;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.update.model.AppUpdateModel;
import com.jaltetec.nordemex.common.version.SoftwareType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public final class AppUpdateInfo
        implements Serializable
{
    public final String title;
    public final String description;

    public final boolean hasNewerVersion;
    public final boolean forceUpdate;
    public final ArrayList<ReleaseInfo> releases;
    public final ArrayList<DownloadItem> downloads;

    public AppUpdateInfo(AppUpdateModel data, int currentVersionCode)
    {
        // Persian texts are chosen only when the default locale equals this exact language and
        // country pair; any other locale gets the English ones.
        if (Locale.getDefault().equals(new Locale("fa", "IRN")))
        {
            this.title = data.TitleFA;
            this.description = data.DescriptionFA;
        } else
        {
            this.title = data.TitleEN;
            this.description = data.DescriptionEN;
        }

        // Example: installed 10203 with a minimum of 10300 forces an update; at 10300 or above it
        // does not.
        this.forceUpdate = currentVersionCode < data.MinForceUpdateVersion;
        this.releases = AppUtils.collectResults(data.Releases, currentVersionCode);
        // Only the first collected release is compared, so this relies on that entry being the
        // newest; no releases means no newer version.
        this.hasNewerVersion = !AppUtils.isNullOrEmpty(releases) &&
                this.releases.get(0).versionCode > currentVersionCode;
        this.downloads = AppUtils.collectResults(data.Downloads);
    }

    /**
     * Returns false when a request was started and true when it was skipped; the stored time
     * defaults to 0, so a first check always passes the throttle.
     */
    public static boolean checkForUpdate(Application application, AppUpdateCallback callback,
                                         int versionCode, boolean force)
    {
        SoftwareType config =
                ((BaseApplication) application).getServiceConfig();

        // Unless forced, checks at most once every 8 hours
        if (application != null && config != null
                && (force || System.currentTimeMillis() - (TextUtils.isEmpty("client_config")
                ? PreferenceManager.getDefaultSharedPreferences(application)
                : application.getSharedPreferences("client_config", Context.MODE_PRIVATE))
                .getLong("last_check_update", 0) >= 28800000L))
        {
            new AppUpdateRequest(application, application, callback, versionCode, config).startRequest();
            return false;
        }

        return true;
    }
}
