package update;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.release.UpdateCheckTask;
import app.update.AppUpdateCallback;

/**
 * The portal's update check: at most once every 8 hours unless forced, UpdateCheckTask asks the
 * update service and reports to callback.
 */
public final class AppUpdateHelper {

    /**
     * Returns true when the check was skipped and false when a request was started.
     */
    public static boolean checkVersion(FragmentActivity activity, AppUpdateCallback callback, int versionCode, boolean force) {
        // A missing key reads as 0, so the first start always checks. This method only reads the
        // time; it never writes it.
        long lastCheck = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE).getLong("last_check_update", 0);
        // 28800000 ms is 8 × 3600000 ms, that is 8 hours. If the clock was set back, the
        // difference is negative and the check is skipped.
        if (force || System.currentTimeMillis() - lastCheck >= 28800000L) {
            new UpdateCheckTask(activity, activity, callback, versionCode).startRequest();
            return false;
        }
        return true;
    }
}
