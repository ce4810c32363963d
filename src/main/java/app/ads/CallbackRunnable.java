package app.ads;

import callbacks.Action;
import app.events.ActivityCallbacks;

/**
 * Finally-action for the purchase flow: tells the callbacks the flow is done; a null callback is
 * ignored.
 */
public final class CallbackRunnable implements Action {
    public final int kind;
    public final ActivityCallbacks callback;

    @Override
    public final void run() {
        ActivityCallbacks activityCallbacks = this.callback;
        if (activityCallbacks != null) {
            activityCallbacks.notifyDone();
        }
    }

    public CallbackRunnable(ActivityCallbacks activityCallbacks, int i) {
        this.kind = i;
        this.callback = activityCallbacks;
    }
}
