package app.melnolin;

import java.io.Closeable;

/**
 * It implements the {@link Closeable} interface; closing does nothing.
 */
public final class NoOpCloseable implements Closeable {

    /**
     * The public instance
     */
    public static final NoOpCloseable INSTANCE = new NoOpCloseable();


	/**
	 * Calling close any number of times has no effect, so INSTANCE can be shared freely.
	 */
	@Override
	public final void close() { }
}
