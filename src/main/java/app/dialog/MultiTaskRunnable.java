/*
 * Carries one deferred action whose meaning depends on kind, with target and argument holding the
 * two objects it needs; run() casts both to the types that kind expects and performs that single
 * action. The actions range from completing futures and task sources with a callable's result,
 * through delivering callbacks, fonts, intents and notifications, to loading the rich-text editor
 * page, resizing and uploading an avatar, and switching main-screen sections from a menu item.
 * Nothing is stored or returned, so each instance does its work on whatever thread runs it.
 */
package app.dialog;

import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.attachment.AttachmentUploader;
import app.common2.DocumentFileInfo;
import app.dialog2.ExtendedAlertDialogFragment;
import app.editor.EditorChromeClient;
import app.editor.EditorContent;
import app.editor.EditorWebViewClient;
import com.google.firebase.messaging.EnhancedIntentService;
import app.network.StringCallback;
import app.res.MaterialStrings;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import app.support.ErrorReporter;
import app.tagged.TaggedWrapper;
import androidx.concurrent.futures.ResolvableFuture;
import app.text.StringUtils;
import app.ui.callback.FileCallback;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;
import com.jaltetec.nordemex.common.ckeditor.CKEditorWebView;
import com.jaltetec.nordemex.common.version.VersionUrls;
import com.jaltetec.nordemex.customerportal.CustomerPortalSettingsActivity;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.history.CustomerPortalChangeHistoryActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import androidx.documentfile.provider.DocumentFile;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import ticket.submit.listeners.TicketSubmitRequestBuilder;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }




    @Override
    public void run() {

        // Kinds without a case here, such as 1 to 4, do nothing; for the listed ones, a target or
        // argument of the wrong type makes run() throw ClassCastException.
        switch (kind) {
            // Closes any progress dialog before handing the argument to onResult; an exception
            // from dismiss is ignored so the result is still delivered.
            case 0: {
                NetworkHandler handler = (NetworkHandler) this.target;
                androidx.fragment.app.DialogFragment progDialog = handler.progressDialog;

                if (progDialog != null) {
                    try {
                        androidx.fragment.app.DialogFragment dialog = progDialog;
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
                handler.onResult(this.argument);
                break;
            }
            // Passes the intent held in argument to the service's handleIntent on this thread.
            case 5: {
                EnhancedIntentService intentHandler = (EnhancedIntentService) this.target;
                Intent intent = (Intent) this.argument;
                intentHandler.handleIntent(intent);
                break;
            }
            // Completes the task source with the callable's value, or with the Exception it threw,
            // so a failure fails the task instead of escaping run().
            case 6: {
                TaskCompletionSource caller = (TaskCompletionSource) this.argument;
                Callable receiver = (Callable) this.target;
                try {
                    caller.setResult(receiver.call());
                } catch (Exception e) {
                    caller.setException(e);
                }
                break;
            }
            // Builds an HTML page that loads the editor script from the server, seeds the editor
            // with the stored content and defines getOutput for exporting it, then loads the page
            // into the fragment's WebView; the chrome client is attached before the load and the
            // page client after it.
            case 7: {
                CKEditorFragment editorFrag = (CKEditorFragment) this.target;
                editorFrag.getClass();
                EditorContent holder = (EditorContent) this.argument;
                // Worked example of the escaping below: the text a'b, a newline, then </p> becomes
                // a\'b\n<\/p> in the script; backslashes go first so the ones added by later
                // replacements are not doubled, and null data becomes an empty string.
                String rawData = holder.data;
                // Escape the data so it stays inside the single-quoted JavaScript string and the script block.
                String modData = rawData != null ? rawData.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace("'", "\\'").replace("</", "<\\/") : "";
                String kernelVersionUrl = VersionUrls.kernelVersionPath;
                // The editor script URL is the configured server URL followed by the fixed
                // static-file path, so it changes with whatever server is configured.
                String editorUrl = StringUtils.concat(new StringBuilder(), VersionUrls.serverUrl, "/kernel/core/staticfile/GetCKEditor");
                // getOutput converts the editor's HTML to a document blob through htmlDocx, reads
                // it as a base64 data URL and passes that to window.bridge.onOutput, so the page
                // depends on a bridge object being exposed to it under that name.
                String htmlTemplate = "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "    <meta charset=\"utf-8\">\n" +
                        "    <link rel=\"stylesheet\" href=\"file:///android_asset/styles.css\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "    <div id=\"editor\">\n" +
                        "    </div>\n" +
                        "    \n" +
                        "    <script src=\"" + editorUrl + "\"></script>\n" +
                        " \n" +
                        " <script>\n" +
                        " var editor;\n" +
                        " ClassicEditor.create(document.querySelector('#editor')," +
                        "{...ClassicEditor.smartEditorConfig})\n" +
                        " .then(newEditor => {\n" +
                        "          editor = newEditor;\n" +
                        "          editor.setData('" + modData + "')\n" +
                        "          }).catch(error => {console.error(error)});\n" +
                        "                \n" +
                        "    function blobToBase64(blob) {\n" +
                        "        return new Promise((resolve, _) => {\n" +
                        "            const reader = new FileReader();\n" +
                        "            reader.onloadend = () => resolve(reader.result);\n" +
                        "            reader.readAsDataURL(blob);\n" +
                        "        });\n" +
                        "    }\n" +
                        "                \n" +
                        "    function getOutput() {\n" +
                        "        const editorData = editor.getData();\n" +
                        "        const blob=window.htmlDocx.asBlob(editorData);\n" +
                        "        blobToBase64(blob).then(base64String => {window.bridge.onOutput(base64String)});\n" +
                        "    }\n" +
                        "</script>\n" +
                        "</body>\n" +
                        "</html>";

                byte[] byteArray = htmlTemplate.getBytes();
                String htmlDataEncoded = new String(byteArray, StandardCharsets.UTF_8).replaceAll("#", "#");

                ((CKEditorWebView) editorFrag.binding.webView).setWebChromeClient(new EditorChromeClient(editorFrag, editorUrl));
                ((CKEditorWebView) editorFrag.binding.webView).loadDataWithBaseURL(
                        "", htmlTemplate, "text/html; charset=utf-8", null, null);

                ((CKEditorWebView) editorFrag.binding.webView).setWebViewClient(new EditorWebViewClient(0, editorFrag));
                break;
            }
            // Delivers the loaded typeface in argument to the font callback.
            case 8: {
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) this.target;
                Typeface tf = (Typeface) this.argument;
                fontCallback.onFontRetrieved(tf);
                break;
            }
            // Prepares a picked avatar and uploads it: images wider or taller than 512 pixels are
            // scaled down and re-encoded into a cache file first, while smaller images, and any
            // failure along the way, leave the original uploader in use.
            case 9: {
                ProfileFragment profileFrag = (ProfileFragment) this.target;
                if (profileFrag.getActivity() != null) {
                    FragmentActivity currentActivity = profileFrag.getActivity();
                    AttachmentUploader upload = (AttachmentUploader) this.argument;

                    if (currentActivity != null) {
                        try {
                            DocumentFileInfo fileInfo = upload.remoteFile;
                            // A missing file description is logged as a null pick; the upload
                            // below still runs with the unchanged uploader.
                            if (fileInfo != null && (Uri.parse(fileInfo.uri)) != null) {
                                ParcelFileDescriptor pfd = currentActivity.getContentResolver().openFileDescriptor(Uri.parse(upload.remoteFile.uri), "r");
                                if (pfd != null) {
                                    Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                                    pfd.close();
                                    // A stream that cannot be decoded as an image is logged and
                                    // then uploaded as is.
                                    if (bmp == null) {
                                        ErrorReporter.getInstance().logMessage("ProfileFragment.getResizedImage()", "Original bitmap is null.");
                                    } else {
                                        int w = bmp.getWidth();
                                        int h = bmp.getHeight();
                                        // A 400 by 300 image skips scaling and is uploaded
                                        // unchanged.
                                        if (w > 512 || h > 512) {
                                            float max = (float) Math.max(w, h);
                                            // Both sides are multiplied by 512 over the longer
                                            // side, keeping the aspect ratio: a 2048 by 1024 image
                                            // uses factor 0.25 and becomes 512 by 256.
                                            Bitmap newb = Bitmap.createScaledBitmap(bmp, (int) (((float) w) * (512.0f / max)), (int) (((float) h) * (512.0f / max)), false);
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // Quality 100 keeps JPEG loss to a minimum; the bytes
                                            // stay in memory until the temp file is written.
                                            newb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                            File tempFile = new File(currentActivity.getExternalCacheDir(), "temp_avatar.jpg");
                                            // Deleting any earlier copy lets createNewFile
                                            // succeed, since it returns false when the file
                                            // already exists.
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            if (tempFile.createNewFile()) {
                                                FileOutputStream fos = new FileOutputStream(tempFile);
                                                fos.write(baos.toByteArray());
                                                fos.close();
                                                // The content URI comes from FileProvider with an
                                                // authority of the package name plus .fileprovider,
                                                // which must match a provider declared for the app
                                                // or getUriForFile throws; the resized copy then
                                                // replaces the uploader.
                                                DocumentFile compatUri = DocumentFile.fromSingleUri(currentActivity, FileProvider.getUriForFile(currentActivity,
                                                        currentActivity.getPackageName() + ".fileprovider", tempFile));
                                                upload = new AttachmentUploader(new DocumentFileInfo(currentActivity, compatUri));
                                            } else {
                                                ErrorReporter.getInstance().logMessage("ProfileFragment.getResizedImage()", "Cannot create file.");
                                            }
                                        }
                                    }
                                }
                            } else {
                                ErrorReporter.getInstance().logMessage("ProfileFragment.getResizedImage()",
                                        "Picked file is null.");
                            }
                        } catch (Exception e2) {
                            ErrorReporter.getInstance().logException("ProfileFragment.getResizedImage()", e2);
                        }
                    }
                    // Runs whether or not resizing succeeded, with whichever uploader is current,
                    // and passes both the fragment and that uploader to the completion callback.
                    upload.upload(0, profileFrag.getActivity(), new FileCallback(profileFrag, upload));
                }
                break;
            }
            // Builds the notification and posts it with no tag and the fixed id Integer.MAX_VALUE,
            // so each later post from here replaces the previous one instead of adding another.
            case 10: {
                NotificationManagerCompat nHelper = (NotificationManagerCompat) this.target;
                NotificationCompat.Builder nBuilder = (NotificationCompat.Builder) this.argument;
                Notification notification = nBuilder.build();
                nHelper.notify(null, Integer.MAX_VALUE, notification);
                break;
            }
            // Reports the job as finished to the scheduler; false means it is not rescheduled.
            case 11: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                JobParameters jobParam = (JobParameters) this.argument;
                service.jobFinished(jobParam, false);
                break;
            }
            // The progress indicator is dismissed before the success handler sees the result.
            case 12: {
                StringCallback strCallback = (StringCallback) this.target;
                strCallback.dismissProgress();
                strCallback.handleSuccess(this.argument);
                break;
            }
            // Forwards the exception in argument to the wrapped failure listener.
            case 13: {
                OnFailureListener delegate = (OnFailureListener) this.target;
                Exception ex = (Exception) this.argument;
                delegate.onFailure(ex);
                break;
            }
            // Same contract as kind 6, but the receiving future is the value inside a tagged
            // wrapper and is set or failed directly.
            case 17: {
                Callable callable = (Callable) this.target;
                TaggedWrapper wrapper = (TaggedWrapper) this.argument;
                ResolvableFuture mailbox = (ResolvableFuture) wrapper.value;
                try {
                    mailbox.set(callable.call());
                } catch (Exception e3) {
                    mailbox.setException(e3);
                }
                break;
            }
            // Shows the error dialog under a fixed tag; any exception from show is swallowed, in
            // which case no dialog appears and nothing is reported.
            case 20: {
                ExtendedAlertDialogFragment alertFrag = (ExtendedAlertDialogFragment) this.target;
                FragmentActivity fragAct = (FragmentActivity) this.argument;
                try {
                    alertFrag.show(fragAct.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
                } catch (Exception ex) {
                }
                break;
            }
            // Uploads the ticket's attachment only while the fragment is attached to an activity;
            // the callback gets the fragment and the request builder.
            case 21: {
                TicketSubmitFragment ticketFrag = (TicketSubmitFragment) this.target;
                if (ticketFrag.getActivity() != null) {
                    TicketSubmitRequestBuilder builder = (TicketSubmitRequestBuilder) this.argument;
                    builder.attachment.upload(0, ticketFrag.getActivity(), new FileCallback(ticketFrag, builder));
                }
                break;
            }
            // Handles a navigation menu choice: the tickets, notifications and messages items
            // switch sections only when mode is not already 0, 1 or 2 respectively, yet always
            // refresh the options menu; history and settings start their activities, and any other
            // id is ignored.
            case 23: {
                int defaultFlags = MainActivity.DEFAULT_MODE;
                MainActivity mainAct = (MainActivity) this.target;
                MenuItem menuItem = (MenuItem) this.argument;
                int menuItemId = menuItem.getItemId();
                if (menuItemId == R.id.menu_activity_main_navigation__item_tickets) {
                    if (mainAct.mode != 0) {
                        mainAct.showTicketsFragment(false);
                    }
                    mainAct.invalidateOptionsMenu();
                } else if (menuItemId == R.id.menu_activity_main_navigation__item_notifications) {
                    if (mainAct.mode != 1) {
                        mainAct.showNotificationsFragment(false);
                    }
                    mainAct.invalidateOptionsMenu();
                } else if (menuItemId == R.id.menu_activity_main_navigation__item_messages) {
                    if (mainAct.mode != 2) {
                        mainAct.showMessagesFragment(false);
                    }
                    mainAct.invalidateOptionsMenu();
                } else if (menuItem.getItemId() == R.id.menu_navigation_drawer__item_changes_history) {
                    mainAct.startActivity(new Intent(mainAct, CustomerPortalChangeHistoryActivity.class));
                } else if (menuItemId == R.id.menu_activity_main_navigation__item_settings) {
                    mainAct.startActivity(new Intent(mainAct, CustomerPortalSettingsActivity.class));
                }
                break;
            }
            // Notifies every listener in the list with the tracker's state, calling getState once
            // per listener.
            case 24: {
                List<ConstraintListener> listeners = (List<ConstraintListener>) this.target;
                ConstraintTracker fragment = (ConstraintTracker) this.argument;
                for (ConstraintListener listener : listeners) {
                    listener.onConstraintChanged(fragment.getState());
                }
                break;
            }
        }
    }
}
