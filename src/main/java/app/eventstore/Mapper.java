/*
 * Single-method function type turning an input T into a result R.
 */
package app.eventstore;

public interface Mapper<T, R>
{
    R apply(T input);
}
