package app.ads;

import com.android.billingclient.api.Purchase;

import io.reactivex.rxjava3.functions.Consumer;
/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Logs confirmation of the purchase passed to the constructor; the purchase passed to accept is
 * not used.
 */
public final class PurchaseConfirmCallback implements Consumer<Object> {
    public final int kind;
    public final BillingManager manager;
    public final Purchase purchase;

    @Override
    public final void accept(Object obj) {
        Purchase purchase = (Purchase) obj;
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(this.manager, "this$0");
        */
        this.manager.logger.debug("purchase confirmed [" + this.purchase.getOriginalJson() + "]");
    }

    public PurchaseConfirmCallback(BillingManager billingManager, Purchase purchase, int i) {
        this.kind = i;
        this.manager = billingManager;
        this.purchase = purchase;
    }
}
