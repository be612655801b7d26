/*
 * ExecutorService that forwards every call, toString included, unchanged to the ThreadPoolExecutor
 * it wraps. It adds no queueing, locking or bookkeeping of its own. Thread counts, the work queue
 * and the rejection rule all come from the wrapped pool, and shutting down this wrapper shuts down
 * that pool.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    public final ThreadPoolExecutor executor;
    /**
     * TimeUnit turns 10 seconds into 10000 milliseconds.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);
    public static volatile int debugCount = 0;

    /**
     * The pool passed in is used as is, and every method below reaches only this one field.
     */
    public DelegatingExecutorService(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit)
            throws InterruptedException {
        return executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The raw Collection and List types accept any task collection, so callers receive unchecked
     * results.
     */
    @Override
    public final List invokeAll(Collection collection)
            throws InterruptedException {
        return executor.invokeAll(collection);
    }

    @Override
    public final List invokeAll(
            Collection collection, long j, TimeUnit timeUnit)
            throws InterruptedException {
        return executor.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(
            Collection collection)
            throws InterruptedException,
            ExecutionException {
        return executor.invokeAny(collection);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit)
            throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return executor.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    /**
     * As with the pool itself, returns the queued tasks that never started.
     */
    @Override
    public final List shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    @Override
    public final Future submit(Callable callable) {
        return executor.submit(callable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return executor.submit(runnable, obj);
    }

    /**
     * Gives the pool's own string, with no wrapper name added.
     */
    @Override
    public final String toString() {
        return executor.toString();
    }
}
