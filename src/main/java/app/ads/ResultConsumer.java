package app.ads;

import app.events.ActivityCallbacks;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscribe hook for the purchase flow; it shows progress without a message, and does nothing
 * without a callback.
 */
public final class ResultConsumer implements Consumer<Disposable> {
    public final int kind;
    public final ActivityCallbacks callback;

    @Override
    public final void accept(Disposable disposable) {
        ActivityCallbacks activityCallbacks = this.callback;
        if (activityCallbacks != null) {
            activityCallbacks.showProgress(null);
        }
    }

    public ResultConsumer(ActivityCallbacks activityCallbacks, int i) {
        this.kind = i;
        this.callback = activityCallbacks;
    }
}
