/*
 * Source of one value on demand, implemented by the memoizing and lazy holders.
 */
package app.measurement;

public interface ValueSupplier {

  Object get();
}
