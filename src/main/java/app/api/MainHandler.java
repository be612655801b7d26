/*
 * Wraps a HandlerExecutor; mainInstance is a single shared wrapper, created with the main Looper
 * once, when the class is loaded.
 */
package app.api;

import android.os.Looper;

import u7.HandlerExecutor;

public final class MainHandler {
    public static final MainHandler mainInstance =
            new MainHandler(new HandlerExecutor(6), Looper.getMainLooper());
    public final HandlerExecutor executor;

    public MainHandler(HandlerExecutor executor, Looper mainLooper) {
        this.executor = executor;
    }
}
