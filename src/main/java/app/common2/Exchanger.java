/*
 * One-method function over any number of inputs; the AppUtils collectors drop null results.
 */
package app.common2;

/**
 * @noinspection UnusedReturnValue
 */
public interface Exchanger {
    Object exchange(Object... inputs);
}
