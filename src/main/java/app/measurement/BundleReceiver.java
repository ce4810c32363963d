/*
 * Carries a Bundle from a binder transaction to a thread that is waiting for it. onTransact
 * decodes code 1 into a Bundle and passes it to onBundleReceived. That method stores the Bundle,
 * sets received and notifies on bundleRef. waitForBundle waits on that same monitor until notified
 * or timed out, and waitForString reads one String from the result.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BaseBinder implements BundleCallback {

    /**
     * Serves as both the lock and the wait/notify monitor for onBundleReceived and waitForBundle;
     * it holds null until a bundle arrives.
     */
    public final AtomicReference bundleRef = new AtomicReference();
    /**
     * Guarded by bundleRef's lock; it lets waitForBundle skip waiting when the bundle came first.
     */
    public boolean received;

    public BundleReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    /**
     * A null bundle or absent value gives null; a wrong type is logged with both class names and
     * the ClassCastException rethrown.
     */
    public static final Object castValueByType(Bundle bundle, Class type) {
        if (bundle == null) {
            return null;
        }

        Object object = bundle.get("");

        if (object == null) {
            return null;
        }

        try {
            return type.cast(object);
        } catch (ClassCastException e) {
            String expected = type.getCanonicalName();
            String actual = object.getClass().getCanonicalName();

            String message = String.format(
                    "Unexpected object type. Expected, Received: %s, %s",
                    expected,
                    actual
            );

            Log.w("", message, e);
            throw e;
        }
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.received = true;
            } finally {
                // Inside finally, so the waiter is woken even if storing throws.
                this.bundleRef.notify();
            }
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Other codes are declined by returning false.
        if (code != 1) {
            return false;
        }

        Bundle bundle = (Bundle) ParcelCodec.readTyped(data, Bundle.CREATOR);
        ParcelCodec.finishReading(data);

        onBundleReceived(bundle);

        reply.writeNoException();
        return true;
    }

    public final Bundle waitForBundle(long timeout) {
        synchronized (this.bundleRef) {
            if (!this.received) {
                try {
                    // A timeout of 0 waits without limit; after a notify or a timeout the stored
                    // value, possibly null, is returned.
                    this.bundleRef.wait(timeout);
                } catch (InterruptedException ignored) {
                    // On interruption it returns null rather than whatever was stored.
                    return null;
                }
            }

            return (Bundle) this.bundleRef.get();
        }
    }

    public final String waitForString(long timeout) {
        return (String) castValueByType(waitForBundle(timeout), String.class);
    }
}
