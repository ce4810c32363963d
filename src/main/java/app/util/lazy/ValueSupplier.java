/*
 * Supplies a value on demand as an untyped Object.
 */
package app.util.lazy;

public interface ValueSupplier {

    Object get();
}
