package crashlytics;

import android.os.Bundle;
import android.util.Log;

import app.core.handlers.MultiHandler;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Passes app exception events to the delegate and waits briefly until the matching analytics
 * event arrives.
 */
public final class AppExceptionAwaiter implements AnalyticsEventListener, EventBundleListener {
    // this is the only event we wait for
    private static final String APP_EXCEPTION_EVENT_NAME = "_ae";

    /**
     * Upper bound on how long onEvent blocks waiting for the matching analytics event.
     */
    private static final int APP_EXCEPTION_HANDLER_TIMEOUT_MS = 500;

    public final Object lock = new Object();

    public final MultiHandler delegate;
    public CountDownLatch latch;

    public AppExceptionAwaiter(MultiHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(Bundle event) {
        // The lock lets only one event wait at a time, so at most one latch is in use; other
        // callers queue here.
        synchronized (lock) {
            Objects.toString(event);
            // Created before the event is handed on, so a callback that arrives at once already
            // finds it.
            latch = new CountDownLatch(1);
            delegate.handle(event); // send the exception event

            try {
                if (!latch.await(APP_EXCEPTION_HANDLER_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    Log.w("FirebaseCrashlytics",
                            "Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics",
                        "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }

            // Cleared so that analytics events arriving with no waiter are ignored.
            latch = null;
        }
    }

    /**
     * Releases the waiting thread once the app exception event arrives.
     */
    @Override
    public final void onAnalyticsEvent(String name, Bundle event) {
        // The field is read once into a local, because onEvent may set it to null between the
        // check and countDown.
        CountDownLatch latch = this.latch;
        if (latch == null) {
            return;
        }

        if (APP_EXCEPTION_EVENT_NAME.equals(name)) {
            latch.countDown();
        }
    }
}
