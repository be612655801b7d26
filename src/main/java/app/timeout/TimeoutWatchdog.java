/*
 * Runs a background thread that waits up to timeoutMillis on a one-count latch and calls onTimeout
 * on the callback if the latch is not counted down in time. The callback is held weakly, so a
 * collected callback is skipped silently. Counting down latch before the deadline is how callers
 * cancel the timeout.
 */
package app.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final CountDownLatch latch;
    public final WeakReference targetRef;

    public final long timeoutMillis;
    public boolean fired;

    public TimeoutWatchdog(TimeoutCallback target, long millis) {
        this.targetRef = new WeakReference(target);
        this.timeoutMillis = millis;
        this.latch = new CountDownLatch(1);
        this.fired = false;
        // The countdown starts at construction, before the caller receives the object.
        start();
    }

    // Notifies the callback when the latch is not released in time or the wait is interrupted.
    @Override
    public final void run() {
        WeakReference localRef = targetRef;

        try {
            boolean signaled = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            if (!signaled) {
                TimeoutCallback cb = (TimeoutCallback) localRef.get();
                if (cb != null) {
                    cb.onTimeout();
                    // fired is set only after onTimeout returns without throwing.
                    fired = true;
                }
            }
        } catch (InterruptedException ie) {
            TimeoutCallback cb = (TimeoutCallback) localRef.get();
            if (cb != null) {
                cb.onTimeout();
                fired = true;
            }
        }
    }
}
