package app.ads;

import callbacks.ResultCallback;
import app.events.ActivityCallbacks;
import subscriptions.Outcome;

/**
 * Subscribe hook for the purchase flow; it passes null to deliver rather than the received
 * outcome, and does nothing without a callback.
 */
public final class ResultConsumer implements ResultCallback {
    public final int kind;
    public final ActivityCallbacks callback;

    @Override
    public final void accept(Object obj) {
        ActivityCallbacks activityCallbacks = this.callback;
        Outcome outcome = (Outcome) obj;
        if (activityCallbacks != null) {
            activityCallbacks.deliver(null);
        }
    }

    public ResultConsumer(ActivityCallbacks activityCallbacks, int i) {
        this.kind = i;
        this.callback = activityCallbacks;
    }
}
