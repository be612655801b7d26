/*
 * Runnable that performs one of several small UI or housekeeping actions, chosen by an integer
 * kind fixed at construction. The shared target object is cast to whatever type that kind expects.
 * The actions include refreshing an options menu, cancelling a coroutine job, focusing a field
 * with the keyboard, revealing a form, reporting a log-zip result and saving a string queue to
 * preferences. Others restart a handler, delete app files, deliver a reply result, cap a reply's
 * width, refresh a sticky header or scroll to the last item. A target whose runtime type does not
 * match its kind makes the cast throw ClassCastException.
 */
package app.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.u0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.jaltetec.nordemex.customrecyclerview.sticky.StickyLayoutManager;
import com.goodiebag.pinview.PinView;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.BaseHandler;
import app.dialog.MultiTaskRunnable;
import app.nordemex.resources.StringResources;
import app.login.DoubleTapListener;
import app.login.PasswordFragment;
import app.notification.NotificationController;
import app.network.StringCallback;
import app.reply.ReplyItemList;
import app.reply.ReplyViewHolder;
import app.support.LogZipper;
import app.support.ZipStatus;
import androidx.core.util.Pair;
import app.ticket.SendReplyCallback;
import selection.SelectionAdapter;

import com.jaltetec.nordemex.common.async.ServiceException;



import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;


import kotlinx.coroutines.Job;






public final class ScrollToTopTask implements Runnable {
    /**
     * Picks the case in run. It therefore also decides which type target must have.
     */
    public final int kind;
    public final Object target;

    public ScrollToTopTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    // Writes the queued items to the preferences as one separator-terminated string.
    private final void persistStrings() {
        NotificationController queue = (NotificationController) this.target;
        // Holds the deque's own lock while iterating, so other code that locks the same deque
        // cannot change it mid-write.
        synchronized ((ArrayDeque) queue.data) {
            SharedPreferences.Editor editor = ((SharedPreferences) queue.owner).edit();
            String key = (String) queue.target;
            StringBuilder sb2 = new StringBuilder();
            for (String str : (ArrayDeque<String>) queue.data) {
                sb2.append(str);
                // The separator follows every item, including the last. For example, items a and b
                // with separator ; give a;b;.
                sb2.append((String) queue.config);
            }
            // commit writes synchronously and blocks the running thread until the write finishes.
            // An empty queue stores an empty string.
            editor.putString(key, sb2.toString()).commit();
        }
    }

    /**
     * Each kept kind has a case; any other kind runs the password action in default.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                break;
            case 7:
                ((Job) this.target).cancel(null);
                break;
            case 8:
                // Focus is requested first. Showing the keyboard is posted to the view's queue so
                // it runs after the focus change has been processed.
                View editText = (EditText) this.target;
                editText.requestFocus();
                editText.post(() -> ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
                break;
            case 14:
                MessageDetailFragment messageDetailFragment = (MessageDetailFragment) this.target;
                // 0 is View.VISIBLE. The header then slides from its current offset back to zero
                // over 500 ms.
                messageDetailFragment.formContainer.setVisibility(0);
                messageDetailFragment.formHeader.animate().translationY(0.0f).setDuration(500L).start();
                break;
            case 15:
                // Only the exception is inspected here. Anything other than a ServiceException is
                // wrapped in a new ServiceException.
                Exception exception = (Exception) this.target;
                if (exception instanceof ServiceException) {
                    ServiceException serviceException = (ServiceException) exception;
                } else {
                    new ServiceException(exception);
                }
                break;
            case 16:
                ZipStatus zipStatus = (ZipStatus) this.target;
                // A success value of 0 shows a long toast saying there is no log file. Any other
                // value opens the share flow for the log.
                switch (zipStatus.success) {
                    case 0:
                        Toast.makeText((FragmentActivity) zipStatus.listener.secondary, StringResources.activity_settings__message_no_log_file, 1).show();
                        break;
                    default:
                        StringCallback.shareLogFile((FragmentActivity) zipStatus.listener.secondary);
                        break;
                }
                break;
            case 17:
                persistStrings();
                break;
            case 21:
                // The target's r field holds a StringCallback, used here through its BaseHandler
                // type.
                BaseHandler baseHandler = (StringCallback) ((u0_2) this.target).r;
                Context context2 = baseHandler.context;
                // Application re-initialisation is skipped when the handler has no context, but
                // the restart still runs.
                if (context2 != null) {
                    BaseApplication.afterRestartInit((Application) context2.getApplicationContext());
                }
                baseHandler.restart();
                break;
            case 22:
                FragmentActivity filesOwner = (FragmentActivity) this.target;
                if (filesOwner != null) {
                    // listFiles returns null when the directory cannot be listed. Only direct
                    // children are deleted, and deleting a non-empty subdirectory fails without an
                    // error.
                    File[] files = filesOwner.getFilesDir().listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
                break;
            case 23:
                // first holds the server response and second the callback that receives it,
                // wrapped in a ReplyItemList.
                Pair pair = (Pair) this.target;
                ((SendReplyCallback) pair.second).callback.onSendReplyResult(new ReplyItemList((ReplyResponseModel) pair.first));
                break;
            case 24:
                ReplyViewHolder viewHolder = (ReplyViewHolder) this.target;
                View itemView = viewHolder.itemView;
                Context context3 = itemView.getContext();
                // The allowed width is the display width minus a reserved dimension. For example,
                // a 1080 px display with 200 px reserved gives 880. With no context, the display
                // part counts as 0.
                int width = (context3 != null ? ((WindowManager) context3.getSystemService("window")).getDefaultDisplay().getWidth() : 0) - itemView.getContext().getResources().getDimensionPixelSize(R.dimen.fragment_ticket_detail__reply_used_space);
                View view = viewHolder.contentContainer;
                // This only shrinks the container. One already within the limit keeps its layout
                // params.
                if (view.getWidth() > width) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                    break;
                }
                break;
            case 26:
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.target;
                // With items, the sticky header is rebuilt from the first item. With no items, the
                // header view is removed. A null layout manager leaves the header untouched.
                if (customRecyclerView.getItems() != null && !customRecyclerView.getItems().isEmpty()) {
                    if (customRecyclerView.recyclerView.getLayoutManager() != null) {
                        StickyLayoutManager stickyLayoutManager = (StickyLayoutManager) customRecyclerView.recyclerView.getLayoutManager();
                        stickyLayoutManager.stickyHeader.updateHeader(stickyLayoutManager.recyclerInfo.getItem(0), 0);
                        break;
                    }
                } else {
                    customRecyclerView.removeHeaderView();
                    break;
                }
                break;
            case 27:
                SelectionAdapter selectionAdapter = (SelectionAdapter) this.target;
                // getItemCount() - 1 is the last position, so 10 items scroll to index 9.
                selectionAdapter.recyclerView.getRecyclerView().scrollToPosition(selectionAdapter.getItemCount() - 1);
                break;
            default:
                // Every kind without its own case lands here and needs a DoubleTapListener target.
                PasswordFragment passwordFragment = ((DoubleTapListener) this.target).fragment;
                Editable editableText = passwordFragment.passwordEdit.getText();
                // Empty text skips both the replace and the selection.
                if (editableText.length() > 0) {
                    // The source range 0..0 is empty, so this replaces nothing with nothing and
                    // abc stays abc. The whole text is then selected.
                    editableText.replace(0, 0, editableText.subSequence(0, 1), 0, 0);
                    passwordFragment.passwordEdit.selectAll();
                    break;
                }
                break;
        }
    }

    /**
     * Fixes the kind to 15 and keeps only the exception. The LogZipper argument is not stored.
     */
    public ScrollToTopTask(LogZipper logZipper, Exception exception) {
        this.kind = 15;
        this.target = exception;
    }
}
