/*
 * Empty marker interface; ServiceSupplier.get returns this type.
 */
package app.measurement;

public interface SupplierResult {
}
