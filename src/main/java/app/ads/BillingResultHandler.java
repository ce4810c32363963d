package app.ads;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import io.reactivex.rxjava3.core.ObservableEmitter;

/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Forwards only the response code of each billing setup result to the connection stream; a lost
 * connection fails the stream with BillingDisconnectedException.
 */
public final class BillingResultHandler implements BillingClientStateListener {
    public final ObservableEmitter callback;
    public final BillingManager manager;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(billingResult, "billingResult");
        */
        this.callback.onNext(billingResult.getResponseCode());
    }

    @Override
    public final void onBillingServiceDisconnected() {
        this.callback.tryOnError(new BillingDisconnectedException());
    }

    public BillingResultHandler(BillingManager billingManager, ObservableEmitter target) {
        this.manager = billingManager;
        this.callback = target;
    }
}
