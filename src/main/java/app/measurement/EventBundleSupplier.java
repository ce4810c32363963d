/*
 * Shared supplier of a LogEventBundleFlag. The constructor wraps one new instance in an
 * InstanceSupplier passed through Util.memoize, and get returns the delegate's value cast to
 * EventBundleFlags.
 */
package app.measurement;

public final class EventBundleSupplier implements ValueSupplier {
    public static final EventBundleSupplier INSTANCE;
    public final ValueSupplier delegate;

    static {
        INSTANCE = new EventBundleSupplier();
    }

    public EventBundleSupplier() {
        ValueSupplier supplier = Util.memoize(new InstanceSupplier(new LogEventBundleFlag()));
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        return (EventBundleFlags) this.delegate.get();
    }
}
