/*
 * Empty marker interface; LogEventBundleFlag implements it and EventBundleSupplier returns it.
 */
package app.measurement;

public interface EventBundleFlags {
}
