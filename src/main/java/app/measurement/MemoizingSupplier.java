/*
 * Wraps another ValueSupplier and calls it at most once, caching its result, null included, for
 * every later get.
 */
package app.measurement;


import java.io.Serializable;

public final class MemoizingSupplier implements Serializable, ValueSupplier {
  public final ValueSupplier delegate;
  /**
   * volatile makes the value written before this flag visible to any thread that reads the flag as
   * true; transient means a deserialized copy starts uninitialized and asks the delegate again.
   */
  public transient volatile boolean initialized;
  public transient Object value;

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Suppliers.memoize(");
    // Shows the cached value once initialized, otherwise the delegate itself.
    Object valueOf = this.initialized ? new StringBuilder("<supplier that returned ").append(this.value).append(">").toString() : this.delegate;
    sb.append(valueOf);
    sb.append(")");
    return sb.toString();
  }

  @Override
  public final Object get() {
    // Double-checked locking: the delegate is asked only once.
    if (!this.initialized) {
      synchronized (this) {
        if (!this.initialized) {
          Object obj = this.delegate.get();
          this.value = obj;
          this.initialized = true;
          return obj;
        }
      } 
    }
    return this.value;
  }

  public MemoizingSupplier(ValueSupplier delegate) {
    this.delegate = delegate;
  }
}
