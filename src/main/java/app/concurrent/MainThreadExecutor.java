/*
 * Adapts several dispatch targets to the Executor interface: the kind chosen at construction fixes
 * how target is cast and how each submitted Runnable is handed over, whether posted to a handler,
 * wrapped in a RunnableWrapper for an executor service, queued on a host's scheduler, or posted
 * through the default target. The no-argument constructor builds the default kind bound to the
 * main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import app.measurement.TaskHost;
import app.messaging.HandlerHolder;
import app.runnable.RunnableWrapper;

import com.google.android.gms.internal.measurement.t0_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {
    public final Object target;
    public final int kind;

    public MainThreadExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable r) {
        // The target's type must match kind; a mismatch throws ClassCastException here, on each
        // execute call, not when the object is built.
        switch (this.kind) {
            case 0:
                ((Handler) ((HandlerHolder) this.target).handler).post(r);
                break;
            case 1:
                ((Handler) this.target).post(r);
                break;
            case 2:
                RunnableWrapper rw = new RunnableWrapper(r, 0);
                ((ExecutorService) this.target).execute(rw);
                break;
            case 3:
                TaskHost host = (TaskHost) this.target;
                host.getScheduler().enqueue(r);
                break;
            default:
                ((t0_2) this.target).post(r);
                break;
        }
    }

    public MainThreadExecutor() {
        this.kind = 4;
        t0_2 p = new t0_2(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = p;
    }
}
