/*
 * Process-wide holder that memoizes a MeasurementServiceFlags wrapped in InstanceSupplier.
 * ensureLoaded makes the first get call and throws NullPointerException if the result is null.
 */
package app.measurement;

import java.util.Objects;

public final class LazyMeasurementService implements ValueSupplier {

  public static final LazyMeasurementService INSTANCE = new LazyMeasurementService();

  public final ValueSupplier delegate;

  public LazyMeasurementService() {
    InstanceSupplier SuppliersSupplierMemoize = 
        new InstanceSupplier(new MeasurementServiceFlags());
    this.delegate = SupplierUtil.memoize(SuppliersSupplierMemoize);
  }

  public static void ensureLoaded() {
    ServiceMarker t = LazyMeasurementService.INSTANCE.get();
    Objects.requireNonNull(t);
  }

  @Override
  public final ServiceMarker get() {
    // Casts the delegate's result to ServiceMarker, throwing ClassCastException on any other type.
    return (ServiceMarker)this.delegate.get();
  }
}
