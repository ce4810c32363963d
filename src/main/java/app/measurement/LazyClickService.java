/*
 * Process-wide holder that memoizes a ClickServiceFlags wrapped in InstanceSupplier, so get calls
 * go through the memoizing delegate. ensureLoaded forces a get and throws NullPointerException if
 * it yields null.
 */
package app.measurement;

import java.util.Objects;

public final class LazyClickService implements ValueSupplier {

  public static final LazyClickService INSTANCE = new LazyClickService();

  public final ValueSupplier delegate;

  public LazyClickService() {
    InstanceSupplier SuppliersSupplierMemoize = 
        new InstanceSupplier(new ClickServiceFlags());
    this.delegate = SupplierUtil.memoize(SuppliersSupplierMemoize);
  }

  public static void ensureLoaded() {
    ClickServiceMarker t = LazyClickService.INSTANCE.get();
    Objects.requireNonNull(t);
  }

  @Override
  public final ClickServiceMarker get() {
    // Casts the delegate's value; a value of another type throws ClassCastException.
    return (ClickServiceMarker)this.delegate.get();
  }
}
