/*
 * Single-method source of a value, read by FlagValueCache and implemented by FlagProvider.
 */
package app.config;

public interface ValueSupplier {
    Object get();
}
