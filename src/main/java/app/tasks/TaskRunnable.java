package app.tasks;

import java.io.IOException;

import app.listener.ScrollToTopTask;
import app.support.LogZipper;

/**
 * Zips the log files off the main thread (kind 0, the only one); a failure is handed to the main
 * thread.
 */
public final class TaskRunnable implements Runnable {
    public final LogZipper zipper;

    public TaskRunnable(LogZipper zipper, int kind) {
        this.zipper = zipper;
    }

    @Override
    public final void run() {
        try {
            zipper.zipLogFiles();
        } catch (IOException | InterruptedException e) {
            zipper.handler.post(new ScrollToTopTask(zipper, e));
        }
    }
}
