/*
 * Only logs the error through the logger of the adapter's billing manager; the list and the screen
 * are left as they are.
 */
package storefront;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error callback of a product's billing flow: logs why the flow could not start.
 */
public final class StoreConsumer implements Consumer<Throwable> {
    public final StoreAdapter adapter;
    public final int kind;

    public StoreConsumer(StoreAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        adapter.billingManager.logger.logThrowable(error);
    }
}
