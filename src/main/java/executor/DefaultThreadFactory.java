/*
 * Thread factory that wraps each task in a tasks.PriorityRunnable built with this factory and runs
 * it on a new PriorityThread. Each thread is named from threadName and a running count.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean preventThreadAuth;
    public final UncaughtHandler uncaughtExceptionHandler;
    public final ThreadType threadType;
    /**
     * getAndIncrement numbers threads from 0 even when several are created at once, so a
     * threadName of disk gives names ending in disk-thread-0, then disk-thread-1.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    /**
     * The uncaught handler is always UncaughtHandler.DEFAULT, whatever the caller passes.
     */
    public DefaultThreadFactory(ThreadType threadType, String threadName, boolean preventThreadAuth) {
        this.uncaughtExceptionHandler = UncaughtHandler.DEFAULT;
        this.threadType = threadType;
        this.threadName = threadName;
        this.preventThreadAuth = preventThreadAuth;
    }

    @Override
    public final Thread newThread(Runnable task) {
        tasks.PriorityRunnable runnable = new tasks.PriorityRunnable(this, task, 5, false);

        Thread thread = new PriorityThread(runnable);
        thread.setName("glide-" + threadName + "-thread-" + threadCount.getAndIncrement());

        return thread;
    }
}
