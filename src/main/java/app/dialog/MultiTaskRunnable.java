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

import androidx.appcompat.app.p_2;
import androidx.appcompat.app.s_2;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.attachment.AttachmentUploader;
import app.common2.DocumentFileInfo;
import app.components.DeferredProvider;
import app.components.LazyProviderSet;
import app.delegate.FailureHandler;
import app.delegate.WorkGenerationalId;
import app.dialog2.ExtendedAlertDialogFragment;
import app.editor.EditorChromeClient;
import app.editor.EditorContent;
import app.editor.EditorWebViewClient;
import app.executors.ResolvableFuture;
import app.executors.ThreadSettings;
import app.fonts.FontRequestCallback;
import app.futures.AbstractFuture;
import app.futures.Cancellation;
import app.futures.SettableFuture;
import app.inject.Provider;
import app.listenable.ListenableFuture;
import app.messaging.IntentHandler;
import app.messaging.ResultProducer;
import app.motion.ViewTransition;
import app.network.StringCallback;
import app.notification.NotificationBuilder;
import app.notification.NotificationPoster;
import app.os.AsyncHandlers;
import app.queue.QueuedTask;
import app.queue.TaskDispatcher;
import app.res.MaterialStrings;
import app.scheduling.StopWorkTask;
import app.support.ErrorReporter;
import app.tagged.TaggedWrapper;
import app.tasks.TaskCompletionSource;
import app.text.StringUtils;
import app.ui.callback.FileCallback;
import app.work.ExecutionListener;
import app.work.Processor;
import app.work.StartStopToken;
import app.work.WorkerWrapper;
import app.work.constraints.ConstraintListener;
import app.work.foreground.ForegroundWorkRunnable;
import app.work.result.RetryResult;
import app.work.trackers.ConstraintTracker;
import app.work.workers.WorkerLogging;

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
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.material.datepicker.f0_2;
import com.google.android.material.datepicker.i_2;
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

/**
 * A single Runnable that does one of many jobs picked by kind. The job decides the types that
 * target and argument must have, and a wrong pair throws ClassCastException inside run().
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * A DeferredProvider accepts only one provider. The handler is swapped out under the lock, so
     * a second call throws instead of replacing the delegate.
     */
    private final void provideOnce() {
        DeferredProvider deferred = (DeferredProvider) this.target;
        Provider provider = (Provider) this.argument;
        if (deferred.delegate != DeferredProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        com.google.android.material.internal.g handler;
        synchronized (deferred) {
            handler = deferred.handler;
            deferred.handler = null;
            deferred.delegate = provider;
        }
        // This throws NullPointerException if the handler was already taken.
        handler.getClass();
    }

    /**
     * Before values exist, the provider is queued unresolved. After that, it is resolved right
     * away with get(), and this happens while the set's lock is held.
     */
    private final void addProvider() {
        LazyProviderSet lazySet = (LazyProviderSet) this.target;
        Provider val = (Provider) this.argument;
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.pendingProviders.add(val);
            } else {
                lazySet.values.add(val.get());
            }
        }
    }

    /**
     * Listeners are called while processor.lock is held, so a listener that waits on another
     * thread holding that lock will deadlock.
     */
    private final void notifyExecutionListeners() {
        Processor processor = (Processor) this.target;
        WorkGenerationalId id = (WorkGenerationalId) this.argument;
        synchronized (processor.lock) {
            for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.executionListeners) {
                listener.onExecuted(id, false);
            }
        }
    }

    @Override
    public void run() {

        switch (kind) {
            case 0: {
                NetworkHandler handler = (NetworkHandler) this.target;
                androidx.fragment.app.o_2 progDialog = handler.progressDialog;

                // Errors while dismissing the progress dialog are swallowed, so the result is
                // always delivered even if the dialog is already gone.
                if (progDialog != null) {
                    try {
                        androidx.fragment.app.o_2 dialog = progDialog;
                        dialog.c0(false,false);
                    } catch (Exception ex) {
                    }
                }
                handler.onResult(this.argument);
                break;
            }
            case 1: {
                s_2 context = (s_2)this.target;
                Runnable runnable = (Runnable) this.argument;
                context.getClass();
                // c() runs in finally, so it is called even when the runnable throws.
                try {
                    runnable.run();
                } finally {
                    context.c();
                }
                break;
            }
            case 2: {
                ConstraintTrackingWorker constraintObj = (ConstraintTrackingWorker) this.target;
                ListenableFuture result = (ListenableFuture) this.argument;
                synchronized (constraintObj.v) {
                    // If the flag is already set, the worker reports retry instead of chaining the
                    // inner result; both paths run under the same lock.
                    if (constraintObj.w) {
                        SettableFuture j = constraintObj.x;
                        String str = WorkerLogging.TAG;
                        j.set(new RetryResult());
                    } else {
                        constraintObj.x.setFuture(result);
                    }
                }
                break;
            }
            case 3: {
                QueuedTask runner = (QueuedTask) this.argument;
                TaskDispatcher tasks = (TaskDispatcher) this.target;
                tasks.getClass();
                try {
                    tasks.queue.put(runner);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
            case 4: {
                i_2 iObj = (i_2) this.target;
                TextInputLayout textInputLayout = iObj.q;
                Context context2 = textInputLayout.getContext();
                String string = context2.getString(MaterialStrings.mtrl_picker_invalid_format);
                // Spaces become non-breaking spaces (160), so the format text and the example date
                // do not wrap in the middle.
                String format = String.format(context2.getString(MaterialStrings.mtrl_picker_invalid_format_use), ((String) this.argument).replace(' ', (char) 160));
                String string2 = context2.getString(MaterialStrings.mtrl_picker_invalid_format_example);
                DateFormat simpleDateFormat = iObj.s;
                // The example date uses today's time from f0_2.h(), formatted with the picker's
                // own format.
                Date date = new Date(f0_2.h().getTimeInMillis());
                textInputLayout.setError(string + "\n" + format + "\n" + String.format(string2, simpleDateFormat.format(date).replace(' ', (char) 160)));
                iObj.a();
                break;
            }
            case 5: {
                IntentHandler intentHandler = (IntentHandler) this.target;
                Intent intent = (Intent) this.argument;
                intentHandler.handleIntent(intent);
                break;
            }
            case 6: {
                TaskCompletionSource caller = (TaskCompletionSource) this.argument;
                ResultProducer receiver = (ResultProducer) this.target;
                try {
                    // An exception from produce() fails the task instead of leaving it unfinished.
                    caller.setResult(receiver.produce());
                } catch (Exception e) {
                    caller.task.setException(e);
                }
                break;
            }
            case 7: {
                CKEditorFragment editorFrag = (CKEditorFragment) this.target;
                editorFrag.getClass();
                EditorContent holder = (EditorContent) this.argument;
                String rawData = holder.data;
                // Escape the data so it stays inside the single-quoted JavaScript string and the script block.
                String modData = rawData != null ? rawData.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace("'", "\\'").replace("</", "<\\/") : "";
                String kernelVersionUrl = VersionUrls.kernelVersionUrl;
                String editorUrl = StringUtils.concat(new StringBuilder(), VersionUrls.serverUrl, "/kernel/core/staticfile/GetCKEditor");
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
                // The result is not used; the page below is loaded from htmlTemplate.
                String htmlDataEncoded = new String(byteArray, StandardCharsets.UTF_8).replaceAll("#", "#");

                ((CKEditorWebView) editorFrag.binding.editorView).setWebChromeClient(new EditorChromeClient(editorFrag, editorUrl));
                ((CKEditorWebView) editorFrag.binding.editorView).loadDataWithBaseURL(
                        "", htmlTemplate, "text/html; charset=utf-8", null, null);

                ((CKEditorWebView) editorFrag.binding.editorView).setWebViewClient(new EditorWebViewClient(0, editorFrag));
                break;
            }
            case 8: {
                FontRequestCallback fontCallback = (FontRequestCallback) this.target;
                Typeface tf = (Typeface) this.argument;
                fontCallback.onTypefaceLoaded(tf);
                break;
            }
            case 9: {
                ProfileFragment profileFrag = (ProfileFragment) this.target;
                if (profileFrag.j() != null) {
                    FragmentActivity currentActivity = profileFrag.j();
                    AttachmentUploader upload = (AttachmentUploader) this.argument;

                    if (currentActivity != null) {
                        try {
                            DocumentFileInfo fileInfo = upload.fileInfo;
                            // A missing file info or URI is logged and the picked file is uploaded
                            // as it is.
                            if (fileInfo != null && (Uri.parse(fileInfo.uri)) != null) {
                                ParcelFileDescriptor pfd = currentActivity.getContentResolver().openFileDescriptor(Uri.parse(upload.fileInfo.uri), "r");
                                if (pfd != null) {
                                    Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                                    pfd.close();
                                    if (bmp == null) {
                                        ErrorReporter.getInstance().logMessage("ProfileFragment.getResizedImage()", "Original bitmap is null.");
                                    } else {
                                        int w = bmp.getWidth();
                                        int h = bmp.getHeight();
                                        // Only images over 512 px on a side are scaled, and the
                                        // longer side becomes 512. For example, 2048x1024 scales
                                        // by 0.25 to 512x256.
                                        if (w > 512 || h > 512) {
                                            float max = (float) Math.max(w, h);
                                            Bitmap newb = Bitmap.createScaledBitmap(bmp, (int) (((float) w) * (512.0f / max)), (int) (((float) h) * (512.0f / max)), false);
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            newb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                            // One fixed temp name is reused, so the old avatar
                                            // file is removed before the new one is created.
                                            File tempFile = new File(currentActivity.getExternalCacheDir(), "temp_avatar.jpg");
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            if (tempFile.createNewFile()) {
                                                FileOutputStream fos = new FileOutputStream(tempFile);
                                                fos.write(baos.toByteArray());
                                                fos.close();
                                                s4_2 compatUri = s4_2.j(currentActivity, FileProvider.d(currentActivity,
                                                        currentActivity.getPackageName() + ".fileprovider", tempFile));
                                                upload = new AttachmentUploader(new DocumentFileInfo(compatUri));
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
                            // Any failure is only logged; the upload then goes ahead with the
                            // original file.
                            ErrorReporter.getInstance().logException("ProfileFragment.getResizedImage()", e2);
                        }
                    }
                    upload.startUpload(0, profileFrag.j(), new FileCallback(profileFrag, upload));
                }
                break;
            }
            case 10: {
                NotificationPoster nHelper = (NotificationPoster) this.target;
                NotificationBuilder nBuilder = (NotificationBuilder) this.argument;
                Notification notification = nBuilder.build();
                // A null tag and the ID Integer.MAX_VALUE mean each post replaces the previous
                // notification with that same ID.
                nHelper.notify(null, Integer.MAX_VALUE, notification);
                break;
            }
            case 11: {
                int serviceFlag = JobInfoSchedulerService.q;
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                JobParameters jobParam = (JobParameters) this.argument;
                // false tells the job scheduler the job is done and must not be rescheduled.
                service.jobFinished(jobParam, false);
                break;
            }
            case 12: {
                StringCallback strCallback = (StringCallback) this.target;
                // finish() runs before the result is delivered.
                strCallback.finish();
                strCallback.onResult(this.argument);
                break;
            }
            case 13: {
                FailureHandler delegate = (FailureHandler) this.target;
                Exception ex = (Exception) this.argument;
                delegate.onFailure(ex);
                break;
            }
            case 14:
                provideOnce();
                break;
            case 15:
                addProvider();
                break;
            case 16: {
                ThreadSettings settings = (ThreadSettings) this.target;
                // The worker thread takes the configured priority, and the StrictMode policy if
                // there is one, before running the task.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy oldPolicy = settings.threadPolicy;
                if (oldPolicy != null) {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
                ((Runnable) this.argument).run();
                break;
            }
            case 17: {
                Callable callable = (Callable) this.target;
                TaggedWrapper wrapper = (TaggedWrapper) this.argument;
                ResolvableFuture mailbox = (ResolvableFuture) wrapper.payload;
                try {
                    // A thrown exception completes the future exceptionally, so waiters never
                    // hang.
                    mailbox.set(callable.call());
                } catch (Exception e3) {
                    mailbox.setException(e3);
                }
                break;
            }
            case 18:
                notifyExecutionListeners();
                break;
            case 19: {
                AbstractFuture token = (SettableFuture) this.argument;
                WorkerWrapper fThis = (WorkerWrapper) this.target;
                // Cancellation of the worker's result future is passed on to this future, and
                // interruption is allowed.
                if (fThis.resultFuture.value instanceof Cancellation) {
                    token.cancel(true);
                }
                break;
            }
            case 20: {
                ExtendedAlertDialogFragment alertFrag = (ExtendedAlertDialogFragment) this.target;
                FragmentActivity fragAct = (FragmentActivity) this.argument;
                try {
                    // Showing can throw after state is saved; the error is ignored and no dialog
                    // is shown.
                    alertFrag.f0(fragAct.k(), "server_error_handler_tag_error_dialog");
                } catch (Exception ex) {
                }
                break;
            }
            case 21: {
                TicketSubmitFragment ticketFrag = (TicketSubmitFragment) this.target;
                if (ticketFrag.j() != null) {
                    TicketSubmitRequestBuilder builder = (TicketSubmitRequestBuilder) this.argument;
                    builder.attachment.startUpload(0, ticketFrag.j(), new FileCallback(ticketFrag, builder));
                }
                break;
            }
            case 22: {
                StopWorkTask notifHelper = (StopWorkTask) this.target;
                StartStopToken token = (StartStopToken) this.argument;
                s4_2 notifManager = (s4_2) notifHelper.launcher;
                notifManager.y(token, 3);
                break;
            }
            case 23: {
                int defaultFlags = MainActivity.DEFAULT_MODE;
                MainActivity mainAct = (MainActivity) this.target;
                MenuItem menuItem = (MenuItem) this.argument;
                int menuItemId = menuItem.getItemId();
                // Each tab switches fragments only when it is not already the current mode, but
                // the menu is refreshed either way.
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
            case 24: {
                List<ConstraintListener> listeners = (List<ConstraintListener>) this.target;
                ConstraintTracker fragment = (ConstraintTracker) this.argument;
                for (ConstraintListener listener : listeners) {
                    listener.onConstraintChanged(fragment.currentState);
                }
                break;
            }
            case 25: {
                ProfileInstallerInitializer profile = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                Handler delayHandler;
                if (Build.VERSION.SDK_INT >= 28) {
                    delayHandler = AsyncHandlers.createAsync(Looper.getMainLooper());
                } else {
                    delayHandler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                // The bound is always 1000, so the delay is 5000 to 5999 ms, spread at random.
                int delayMillis = random.nextInt(Math.max(1000, 1));
                delayHandler.postDelayed(new p_2(context, 1), delayMillis + 5000);
                break;
            }
            case 26: {
                ViewTransition transition = (ViewTransition) this.target;
                int v1 = transition.setsTag;
                View[] targets = (View[]) this.argument;
                // -1 means no tag id. The set tag is stamped with the current nanoTime, and the
                // clear tag is removed afterwards.
                if (v1 != -1) {
                    for (View target : targets) {
                        target.setTag(transition.setsTag, System.nanoTime());
                    }
                }
                if (transition.clearsTag != -1) {
                    for (View target : targets) {
                        target.setTag(transition.clearsTag, null);
                    }
                }
                break;
            }
            default: {
                ForegroundWorkRunnable listener = (ForegroundWorkRunnable) this.target;
                SettableFuture token = (SettableFuture) this.argument;
                // If the outer future is not cancelled, it follows the worker's foreground info
                // future; if it is, the token is cancelled as well.
                if (!(listener.future.value instanceof Cancellation)) {
                    token.setFuture(listener.worker.getForegroundInfoAsync());
                } else {
                    token.cancel(true);
                }
                break;
            }
        }
    }
}
