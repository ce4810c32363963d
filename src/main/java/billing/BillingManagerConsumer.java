/*
 * Serves as an RxJava Consumer for two roles of a BillingManager, chosen by the kind fixed at
 * construction, so one class can be passed as both the result handler and the error handler.
 */
package billing;

import app.ads.BillingManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Product query callbacks of one manager: kind 3 posts the received products to productSubject,
 * any other kind logs the query error.
 */
public final class BillingManagerConsumer implements Consumer<Object> {
    public final BillingManager manager;
    public final int kind;

    public BillingManagerConsumer(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Any kind other than 3 expects a Throwable; a value of another type fails the cast with
        // ClassCastException.
        switch (kind) {
            case 3:
                manager.productSubject.onNext((List) value);
                return;
            default:
                manager.logger.logThrowable((Throwable) value);
        }
    }
}
