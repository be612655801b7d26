/*
 * Decodes fetched data into a resource by trying a non-empty list of decode paths in order and
 * stopping at the first non-null result. A list for collected failures is taken from the pool
 * before the attempt and released in a finally block, so it goes back even when every path fails.
 * When no path yields a result, one LoadFailedException carries a copy of all collected failures
 * and a message naming the three class types.
 */
package app.decode;

import app.delegate.ConfigurationFetchTask;
import app.options.Options;
import app.support.ErrorReporter;

import com.bumptech.glide.load.data.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tries each decode path in order and returns the first resource that one of them decodes.
 */
public final class LoadPath {
    public final String failureMessage;
    public final List<? extends DecodePath> decodePaths;
    /**
     * Supplies and takes back the failure lists used in load; each acquire is paired with a
     * release.
     */
    public final ErrorReporter listPool;

    public LoadPath(Class dataClass, Class decodeResourceClass, Class transcodeClass, List decodePaths, ErrorReporter listPool) {
        this.listPool = listPool;
        // An empty list is rejected here, so the loop always makes at least one attempt.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        // Example: InputStream, Bitmap and Drawable classes give "Failed
        // LoadPath{InputStream->Bitmap->Drawable}".
        failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + decodeResourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }

    public final Resource load(int width, int height, g dataFetcher, Options options, ConfigurationFetchTask callback) throws LoadFailedException {
        // The unchecked cast assumes the pool hands out lists of Throwable.
        List<Throwable> throwables = (List<Throwable>) listPool.acquire();
        try {
            return loadWithExceptionList(width, height, dataFetcher, options, callback, throwables);
        } finally {
            listPool.release(throwables);
        }
    }

    private Resource loadWithExceptionList(int width, int height, g dataFetcher, Options options, ConfigurationFetchTask callback, List<Throwable> exceptions) throws LoadFailedException {
        Resource result = null;
        for (int i = 0, size = decodePaths.size(); i < size; i++) {
            DecodePath path = decodePaths.get(i);
            try {
                // A path that returns null without throwing adds nothing to the list, and the loop
                // goes on to the next path.
                result = path.decode(width, height, dataFetcher, options, callback);
            } catch (LoadFailedException e) {
                // Only LoadFailedException is collected; any other exception leaves the loop at
                // once, and the list is still released by load.
                exceptions.add(e);
            }
            if (result != null) {
                break;
            }
        }

        if (result == null) {
            // The list is copied because the original is released to the pool in load's finally
            // block.
            throw new LoadFailedException(failureMessage, new ArrayList<>(exceptions));
        }

        return result;
    }

    @Override
    public String toString() {
        return "LoadPath{" + "decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
    }
}
