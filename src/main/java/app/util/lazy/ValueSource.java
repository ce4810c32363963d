/*
 * Accepts a ValueSupplier for registration; what registering does is left to implementations.
 */
package app.util.lazy;

public interface ValueSource {

    void register(ValueSupplier supplier);
}
