/*
 * An RxJava Action paired with CallbackConsumer: that one shows the progress on subscribe, and
 * this one hides it however the product query ends.
 */
package billing;

import app.events.ActivityCallbacks;

import io.reactivex.rxjava3.functions.Action;

/**
 * Finally-action of the product query: hides the progress; a null callback is ignored.
 */
public final class CallbackAction implements Action {
    public final ActivityCallbacks callback;
    public final int kind;

    public CallbackAction(ActivityCallbacks callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.hideProgress();
        }
    }
}
