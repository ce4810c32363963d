/*
 * Ties the Play Billing callbacks of one BillingManager to its Rx streams. Subscribing to the
 * connection Observable starts a billing connection whose result goes through BillingResultHandler
 * to that subscriber's emitter. Purchase updates push their response code to
 * purchaseResultSubject. Both updates and purchase queries send their purchases through
 * acknowledge, which runs an ActionTask for each purchase and keeps its subscription in
 * manager.disposables.
 */
package billing;

import app.ads.BillingCallbacks;
import app.ads.BillingManager;
import app.ads.BillingResultHandler;
import app.ads.PurchaseConfirmCallback;
import app.dormeno.tasks.ActionTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Billing listener of one manager: connects when the connection stream is subscribed, posts each
 * purchase result code to purchaseResultSubject and acknowledges the purchases it receives.
 */
public final class PurchasesListener implements ObservableOnSubscribe<Integer>, PurchasesUpdatedListener,
        PurchasesResponseListener {
    public final BillingManager manager;

    public PurchasesListener(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * Each subscription starts its own connection attempt, with a handler bound to that
     * subscriber's emitter.
     */
    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        manager.billingClient.startConnection(new BillingResultHandler(manager, emitter));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        manager.purchaseResultSubject.onNext(billingResult.getResponseCode());
        // The purchase list can be null, for example when the update reports an error; the
        // response code is still posted first.
        if (purchases != null) {
            acknowledge(purchases);
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 is BillingResponseCode.OK; any other result is dropped with no post and no
        // acknowledgement.
        if (billingResult.getResponseCode() == 0) {
            new BillingCallbacks(manager, 3).accept(purchases);
            acknowledge(purchases);
        }
    }

    // A purchase that is not PURCHASED or is already acknowledged leaves its Single pending.
    private void acknowledge(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            manager.disposables.add(Single.create(new ActionTask(purchase, manager, 9))
                    .subscribe(new PurchaseConfirmCallback(manager, purchase, 0), new BillingCallbacks(manager, 2)));
        }
    }
}
