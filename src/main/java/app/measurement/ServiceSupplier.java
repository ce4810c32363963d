/*
 * Shared supplier of a SupplierResult. The constructor wraps a new DefaultSupplierResult in an
 * InstanceSupplier through Util.memoize, and get casts the delegate's value.
 */
package app.measurement;

import java.util.Objects;

public final class ServiceSupplier implements ValueSupplier {
    public static final ServiceSupplier INSTANCE;
    public final ValueSupplier delegate;

    static {
        INSTANCE = new ServiceSupplier();
    }

    public ServiceSupplier() {
        ValueSupplier supplier = Util.memoize(new InstanceSupplier(new DefaultSupplierResult()));
        this.delegate = supplier;
    }

    /**
     * Pulls the value from INSTANCE and discards it, throwing NullPointerException if the value is
     * null.
     */
    public static void supplierResult() {
        ServiceSupplier supplier = INSTANCE;
        Objects.requireNonNull(supplier.get());
    }

    @Override
    public final SupplierResult get() {
        return (SupplierResult)this.delegate.get();
    }
}
