package app.ads;

import app.events.ActivityCallbacks;
import io.reactivex.rxjava3.functions.Action;

/**
 * Finally-action for the purchase flow: hides the callbacks' progress; a null callback is
 * ignored.
 */
public final class CallbackRunnable implements Action {
    public final int kind;
    public final ActivityCallbacks callback;

    @Override
    public final void run() {
        ActivityCallbacks activityCallbacks = this.callback;
        if (activityCallbacks != null) {
            activityCallbacks.hideProgress();
        }
    }

    public CallbackRunnable(ActivityCallbacks activityCallbacks, int i) {
        this.kind = i;
        this.callback = activityCallbacks;
    }
}
