package app.tasks;

import app.listener.ScrollToTopTask;
import app.support.LogZipper;

/**
 * Zips the log files off the main thread; a failure is reported on the zipper's handler.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        LogZipper zipper = (LogZipper) target;
        try {
            zipper.zipLogFiles();
        } catch (Exception e) {
            // Only Exception is caught, so an Error still ends the thread. The failure is passed
            // to the handler's thread.
            zipper.handler.post(new ScrollToTopTask(zipper, e));
        }
    }
}
