/*
 * Process-wide holder that serves a ClickFlags wrapped in InstanceSupplier through a memoizing
 * delegate.
 */
package app.measurement;

public final class LazyFlagsProvider implements ValueSupplier {

  public static final LazyFlagsProvider INSTANCE = new LazyFlagsProvider();

  public final ValueSupplier delegate;

  public LazyFlagsProvider() {
    InstanceSupplier SuppliersSupplierMemoize = 
        new InstanceSupplier(new ClickFlags());
    this.delegate = SupplierUtil.memoize(SuppliersSupplierMemoize);
  }

  @Override
  public final Object get() {
    // The cast checks that the value is a ConfigMarker, though the method still returns it as
    // Object.
    return (ConfigMarker) delegate.get();
  }
}
