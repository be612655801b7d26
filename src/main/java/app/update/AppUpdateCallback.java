/*
 * Receives an update check's result, or its error through ErrorCallback.
 */
package app.update;

import error.ErrorCallback;

public interface AppUpdateCallback
        extends ErrorCallback
{
    void onUpdateChecked(AppUpdateInfo data);
}
