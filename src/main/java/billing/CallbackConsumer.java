/*
 * An RxJava Consumer of the subscription's Disposable, so it runs once when the product query is
 * subscribed, before any result arrives; CallbackAction later hides the progress it shows.
 */
package billing;

import app.events.ActivityCallbacks;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscribe hook of the product query: shows progress without a message; a null callback is
 * ignored.
 */
public final class CallbackConsumer implements Consumer<Disposable> {
    public final ActivityCallbacks callback;
    public final int kind;

    public CallbackConsumer(ActivityCallbacks callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Disposable disposable) {
        if (callback != null) {
            callback.showProgress(null);
        }
    }
}
