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
import androidx.activity.k_2;
import androidx.activity.m_2;
import androidx.appcompat.app.u0_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.FragmentActivity;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.jaltetec.nordemex.customrecyclerview.sticky.StickyLayoutManager;
import com.goodiebag.pinview.PinView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.BaseHandler;
import app.dialog.MultiTaskRunnable;
import app.nordemex.resources.StringResources;
import app.login.DoubleTapListener;
import app.login.PasswordFragment;
import app.network.StringCallback;
import app.reply.ReplyItemList;
import app.reply.ReplyViewHolder;
import app.support.LogZipper;
import app.support.ZipStatus;
import app.tasks.PairHolder;
import app.ticket.SendReplyCallback;
import selection.SelectionAdapter;

import c6.RefreshListener;

import f4.ServiceException;

import fa.f0_2;
import fa.v_2;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;

import app.eventstore.h_2;

import lb.i0_2;
import lb.r0_2;

import n0.l_2;

import o2.d0_2;
import o2.e0_2;
import o2.n_2;
import o2.r_2;
import o2.s_2;

import p2.p_2;

import app.delegate.o_2;

import z2.j_2;

/**
 * Runs one of many unrelated actions chosen by kind; target is cast to the type that kind expects,
 * so a mismatched pair fails with ClassCastException only when run.
 */
public final class ScrollToTopTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollToTopTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Acts only while the future's q is not a z2.a_2. Ends with n_2 when no delegate can be made
     * or its work spec is missing, with o2.o_2 when constraints are unmet, and otherwise starts
     * the delegate.
     */
    private final void delegateToWorker() {
        o_2 workSpec;
        ConstraintTrackingWorker this$0 = (ConstraintTrackingWorker) this.target;
        eb.h_2.e(this$0, "this$0");
        if (!(this$0.x.q instanceof z2.a_2)) {
            Object obj = this$0.r.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            String className = obj instanceof String ? (String) obj : null;
            s_2 logger = s_2.d();
            eb.h_2.d(logger, "get()");
            // An absent or empty class-name argument ends the work at once; no delegate is
            // created.
            if (className == null || className.length() == 0) {
                logger.b(b3.a_2.a, "No worker to delegate to.");
                j_2 future2 = this$0.x;
                eb.h_2.d(future2, "future");
                future2.j(new n_2());
                return;
            }
            e0_2 workerFactory = this$0.r.e;
            Context applicationContext = this$0.q;
            WorkerParameters workerParameters = this$0.u;
            workerFactory.getClass();
            // The assignment inside the test stores the delegate in y, which the startWork call
            // below reads back.
            if ((this$0.y = e0_2.a(applicationContext, className, workerParameters)) == null) {
                logger.a(b3.a_2.a, "No worker to delegate to.");
                j_2 future3 = this$0.x;
                eb.h_2.d(future3, "future");
                future3.j(new n_2());
                return;
            }
            p_2 instance = p_2.V(this$0.q);
            x2.p_2 workSpecDao = instance.x.t();
            String stringId = this$0.r.a.toString();
            eb.h_2.d(stringId, "id.toString()");
            workSpec = workSpecDao.i(stringId);
            if (workSpec == null) {
                j_2 future4 = this$0.x;
                eb.h_2.d(future4, "future");
                String LOG_TAG2 = b3.a_2.a;
                future4.j(new n_2());
                return;
            }
            v_2 trackers = instance.E;
            eb.h_2.d(trackers, "workManagerImpl.trackers");
            m3.b_2 constraintsTracker = new m3.b_2(trackers);
            i0_2 dispatcher = (i0_2) instance.y.r;
            eb.h_2.d(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
            r0_2 job = t2.j_2.a(constraintsTracker, workSpec, dispatcher, this$0);
            // Registered before the constraint check, so kind 7 calls a(null) on the job whenever
            // the future ends, whatever the outcome.
            this$0.x.a(new ScrollToTopTask(7, job), new b4.g(3));
            // Constraints are checked before the delegate starts; when unmet, the delegate is
            // never started.
            if (!constraintsTracker.D(workSpec)) {
                logger.a(b3.a_2.a, "Constraints not met for delegate " + className + ". Requesting retry.");
                j_2 future5 = this$0.x;
                eb.h_2.d(future5, "future");
                future5.j(new o2.o_2());
                return;
            }
            logger.a(b3.a_2.a, "Constraints met for delegate ".concat(className));
            try {
                r_2 currentDelegate = this$0.y;
                eb.h_2.b(currentDelegate);
                z2.h_2 futureResult = currentDelegate.d();
                eb.h_2.d(futureResult, "delegate!!.startWork()");
                MultiTaskRunnable listener = new MultiTaskRunnable(2, this$0, futureResult);
                futureResult.a(listener, this$0.r.c);
            } catch (Throwable th2) {
                String tag = b3.a_2.a;
                String message = t1.a_2.i("Delegated worker ", className, " threw exception in startWork.");
                // Logs the exception only when the logger level is at most 3, which is Log.DEBUG.
                if (logger.a <= 3) {
                    Log.d(tag, message, th2);
                }
                // Flag w is read under lock v and picks the result: o2.o_2 when set, n_2
                // otherwise.
                synchronized (this$0.v) {
                    if (this$0.w) {
                        logger.a(tag, "Constraints were unmet, Retrying.");
                        j_2 future6 = this$0.x;
                        eb.h_2.d(future6, "future");
                        future6.j(new o2.o_2());
                    } else {
                        j_2 future7 = this$0.x;
                        eb.h_2.d(future7, "future");
                        future7.j(new n_2());
                    }
                }
            }
        }
    }

    // Writes the queued items to the preferences as one separator-terminated string.
    private final void persistStrings() {
        b5.j_2 queue = (b5.j_2) this.target;
        // Iterates while holding the deque's monitor, so writers locking the same deque cannot
        // change it mid-loop.
        synchronized ((ArrayDeque) queue.t) {
            SharedPreferences.Editor editor = ((SharedPreferences) queue.u).edit();
            String key = (String) queue.r;
            StringBuilder sb2 = new StringBuilder();
            // Every item is followed by the separator: items "a" and "b" with ";" give "a;b;", and
            // an empty deque stores "".
            for (String str : (ArrayDeque<String>) queue.t) {
                sb2.append(str);
                sb2.append((String) queue.s);
            }
            // commit() writes synchronously before returning; its boolean result is ignored.
            editor.putString(key, sb2.toString()).commit();
        }
    }

    /**
     * Kinds 0 to 27 each have a case; any other kind runs the password action in default.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int pinViewConstant = PinView.K;
                PinView pinView = (PinView) this.target;
                // Toggles the keyboard only when E is set; 2 and 1 are SHOW_FORCED and
                // HIDE_IMPLICIT_ONLY.
                if (pinView.E) {
                    ((InputMethodManager) pinView.getContext().getSystemService("input_method")).toggleSoftInput(2, 1);
                    break;
                }
                break;
            case 1:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                break;
            case 2:
                k_2 reporter = (k_2) this.target;
                Runnable runnable = reporter.r;
                // Cleared after running, so the stored runnable runs at most once; if it throws,
                // it stays set.
                if (runnable != null) {
                    runnable.run();
                    reporter.r = null;
                    break;
                }
                break;
            case 3:
                m_2.a((m_2) this.target);
                break;
            case 4:
                // Loads the emoji font and hands the resulting metadata to the loader callback.
                u_2 loader = (u_2) this.target;
                synchronized (loader.t) {
                    // Returns without calling loader.a() when no callback is registered.
                    if (loader.x == null) {
                        return;
                    }
                }
                try {
                    o0.g fontInfo = loader.d();
                    int resultCode = fontInfo.e;
                    // Any non-zero code, 2 included, ends in the exception below, which reaches
                    // callback A.
                    if (resultCode == 2) {
                        synchronized (loader.t) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    x2.i_2 metadataRepoLoader;
                    try {
                        int traceState = l_2.a;
                        // Two nested trace sections; each catch ends its own section before
                        // rethrowing, so begin and end calls stay balanced on failure.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        x8.f_2 fontProviderHelper = loader.s;
                        Context context = loader.q;
                        fontProviderHelper.getClass();
                        Typeface typeface = j0.g.a.f(context, new o0.g[]{fontInfo}, 0);
                        MappedByteBuffer buffer = com.bumptech.glide.d_2.v(loader.q, fontInfo.a);
                        // A null buffer or typeface becomes an exception so the failure path
                        // reports it.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepoLoader = new x2.i_2(typeface, a.a_2.H(buffer));
                        } catch (Throwable th) {
                            int innerTraceState = l_2.a;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int outerTraceState = l_2.a;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is re-read under the lock; loader.a() runs on both the success
                    // and the failure path.
                    synchronized (loader.t) {
                        d0_2 callback = loader.x;
                        if (callback != null) {
                            callback.C(metadataRepoLoader);
                        }
                    }
                    loader.a();
                } catch (Throwable th2) {
                    synchronized (loader.t) {
                        d0_2 callback = loader.x;
                        if (callback != null) {
                            callback.A(th2);
                        }
                    }
                    loader.a();
                }
                break;
            case 5:
                androidx.lifecycle.d0_2 this$0 = (androidx.lifecycle.d0_2) this.target;
                eb.h_2.e(this$0, "this$0");
                int resumedCount = this$0.r;
                androidx.lifecycle.u_2 registry = this$0.v;
                // ON_PAUSE is sent when r is 0; ON_STOP follows only when q is also 0 and a pause
                // was recorded in s.
                if (resumedCount == 0) {
                    this$0.s = true;
                    registry.d(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (this$0.q == 0 && this$0.s) {
                    registry.d(androidx.lifecycle.m_2.ON_STOP);
                    this$0.t = true;
                }
                break;
            case 6:
                delegateToWorker();
                break;
            case 7:
                ((r0_2) this.target).a(null);
                break;
            case 8:
                View editText = (EditText) this.target;
                editText.requestFocus();
                // Focus is requested now; the follow-up is posted to the view so it runs in a
                // later message.
                editText.post(new com.google.android.material.bottomappbar.a_2(1, editText));
                break;
            case 9:
                ((x2.m_2) this.target).D(true);
                break;
            case 10:
                ((com.google.android.material.textfield.c_2) this.target).t(true);
                break;
            case 11:
                com.google.android.material.textfield.h_2 dropdownDelegate = (com.google.android.material.textfield.h_2) this.target;
                // One reading of the popup state feeds both t and m, so they cannot disagree.
                boolean popupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.t(popupShowing);
                dropdownDelegate.m = popupShowing;
                break;
            case 12:
                ((TextInputLayout) this.target).t.requestLayout();
                break;
            case 13:
                // Recreates the activity; on API 26 and 27 through the reflective relaunch method.
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 28 and above recreate() is called directly.
                    if (sdkInt >= 28) {
                        Class<?> recreatorClass = e0.g.a;
                        activity.recreate();
                    } else {
                        Class<?> recreatorClass = e0.g.a;
                        boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                        Method method = e0.g.f;
                        fallback:
                        {
                            // The reflective path needs c and b of the activity to be non-null,
                            // and on API 26 and 27 also method f; otherwise, or on any setup
                            // exception, plain recreate() below runs.
                            if ((!isApi26Or27 || method != null) && (e0.g.e != null || e0.g.d != null)) {
                                Object obj;
                                Object obj2;
                                Application application;
                                e0.f_2 callbacks;
                                try {
                                    obj = e0.g.c.get(activity);
                                    if (obj == null) {
                                        break fallback;
                                    }
                                    obj2 = e0.g.b.get(activity);
                                    if (obj2 == null) {
                                        break fallback;
                                    }
                                    application = activity.getApplication();
                                    callbacks = new e0.f_2(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                } catch (Throwable unused) {
                                    break fallback;
                                }
                                Handler handler = e0.g.g;
                                try {
                                    // The callbacks are registered before the relaunch, and the
                                    // a_2 kind 3 task is posted in finally, so it runs whether the
                                    // call succeeds or throws.
                                    handler.post(new h9.a_2(2, callbacks, obj));
                                    try {
                                        if (isApi26Or27) {
                                            method.invoke(obj2, obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new h9.a_2(3, application, callbacks));
                                    }
                                    // Returning here skips the fallback; a throw from the relaunch
                                    // still reaches recreate() below.
                                    return;
                                } catch (Throwable unused2) {
                                }
                            }
                        }
                        activity.recreate();
                    }
                }
                break;
            case 14:
                MessageDetailFragment messageDetailFragment = (MessageDetailFragment) this.target;
                // The form becomes visible before the header slides back to translationY 0 over
                // 500 ms.
                messageDetailFragment.formContainer.setVisibility(0);
                messageDetailFragment.formHeader.animate().translationY(0.0f).setDuration(500L).start();
                break;
            case 15:
                Exception exception = (Exception) this.target;
                if (exception instanceof ServiceException) {
                    ServiceException serviceException = (ServiceException) exception;
                } else {
                    new ServiceException(exception);
                }
                break;
            case 16:
                ZipStatus zipStatus = (ZipStatus) this.target;
                switch (zipStatus.kind) {
                    // Status kind 0 shows the no-log-file toast for LENGTH_LONG; any other kind
                    // shares the log file.
                    case 0:
                        Toast.makeText((FragmentActivity) zipStatus.pair.first, StringResources.activity_settings__message_no_log_file, 1).show();
                        break;
                    default:
                        StringCallback.shareLogFile((FragmentActivity) zipStatus.pair.first);
                        break;
                }
                break;
            case 17:
                persistStrings();
                break;
            case 18:
                f0_2 bindRequest = (f0_2) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + bindRequest.a.getAction() + " finishing.");
                // The warning is logged before b is given null.
                bindRequest.b.c(null);
                break;
            case 19:
                ((CarouselLayoutManager) this.target).X0();
                break;
            case 20:
                k6.l_2 source = (k6.l_2) this.target;
                source.getClass();
                RefreshListener refreshListener = new RefreshListener(12, source);
                ((h_2) source.d).f(refreshListener);
                break;
            case 21:
                BaseHandler baseHandler = (StringCallback) ((u0_2) this.target).r;
                Context context2 = baseHandler.context;
                // afterRestartInit is skipped without a context, but restart() always runs.
                if (context2 != null) {
                    BaseApplication.afterRestartInit((Application) context2.getApplicationContext());
                }
                baseHandler.restart();
                break;
            case 22:
                FragmentActivity filesOwner = (FragmentActivity) this.target;
                if (filesOwner != null) {
                    // listFiles() returns null when the directory cannot be listed; only top-level
                    // entries are deleted, and File.delete() fails on a non-empty directory.
                    File[] files = filesOwner.getFilesDir().listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
                break;
            case 23:
                PairHolder pair = (PairHolder) this.target;
                ((SendReplyCallback) pair.second).replies.add(new ReplyItemList.Item((ReplyResponseModel) pair.first));
                break;
            case 24:
                ReplyViewHolder viewHolder = (ReplyViewHolder) this.target;
                View itemView = viewHolder.a;
                Context context3 = itemView.getContext();
                // Display width minus the used-space dimension: a 1080 px display with 200 px used
                // gives 880, and wider content is clamped to 880. Without a context the width
                // starts from 0.
                int width = (context3 != null ? ((WindowManager) context3.getSystemService("window")).getDefaultDisplay().getWidth() : 0) - itemView.getContext().getResources().getDimensionPixelSize(R.dimen.fragment_ticket_detail__reply_used_space);
                View view = viewHolder.contentView;
                if (view.getWidth() > width) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                    break;
                }
                break;
            case 25:
                CoroutineWorker worker = (CoroutineWorker) this.target;
                eb.h_2.e(worker, "this$0");
                // u.a(null) is called only when the future's q is a z2.a_2.
                if (worker.v.q instanceof z2.a_2) {
                    worker.u.a(null);
                    break;
                }
                break;
            case 26:
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.target;
                // A null or empty list removes the header; otherwise the sticky header is redrawn
                // from item 0, provided a layout manager is set.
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
                // Scrolls to the last position; with no items the position passed is -1.
                selectionAdapter.recyclerView.getRecyclerView().j0(selectionAdapter.getItemCount() - 1);
                break;
            default:
                PasswordFragment passwordFragment = ((DoubleTapListener) this.target).fragment;
                Editable editableText = passwordFragment.passwordEdit.getText();
                // Inserts an empty slice at index 0, leaving the text unchanged, then selects all;
                // empty text is left alone.
                if (editableText.length() > 0) {
                    editableText.replace(0, 0, editableText.subSequence(0, 1), 0, 0);
                    passwordFragment.passwordEdit.selectAll();
                    break;
                }
                break;
        }
    }

    /**
     * Always builds a kind 15 task whose target is the exception.
     */
    public ScrollToTopTask(LogZipper logZipper, Exception exception) {
        this.kind = 15;
        this.target = exception;
    }
}
