/*
 * Host-side hooks for a chosen download and for dialog dismissal.
 */
package app.update;

public interface UpdateDialogListener
{
    void onVersionSelected(DownloadItem downloadItem);

    void onDismissed();
}
