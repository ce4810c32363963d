package app.ads;

import com.android.billingclient.api.Purchase;

import callbacks.ResultCallback;
import runtime.KotlinIntrinsics;

/**
 * Logs confirmation of the purchase passed to the constructor; the purchase passed to accept is
 * not used.
 */
public final class PurchaseConfirmCallback implements ResultCallback {
    public final int kind;
    public final BillingManager manager;
    public final Purchase purchase;

    @Override
    public final void accept(Object obj) {
        Purchase purchase = (Purchase) obj;
        KotlinIntrinsics.checkParam(this.manager, "this$0");
        this.manager.logger.debug("purchase confirmed [" + this.purchase.a + "]");
    }

    public PurchaseConfirmCallback(BillingManager billingManager, Purchase purchase, int i) {
        this.kind = i;
        this.manager = billingManager;
        this.purchase = purchase;
    }
}
