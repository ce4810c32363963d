/*
 * Bridges the billing client's callback API to an RxJava Single. Each subscription builds query
 * parameters from the ids and the type, then starts one asynchronous query whose listener holds
 * the emitter.
 */
package queries;

import app.ads.BillingManager;
import app.dormeno.tasks.ActionTask;

import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.List;

/**
 * Queries the details of the given product ids of one type; ActionTask's onSkuDetailsResponse
 * completes the Single.
 */
public final class SkuQueryTask implements SingleOnSubscribe<Object> {
    public final List<String> skus;
    public final String skuType;
    public final BillingManager manager;
    public final int kind;

    public SkuQueryTask(List<String> skus, String skuType, BillingManager manager, int kind) {
        this.skus = skus;
        this.skuType = skuType;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        // Every new subscription sends another query, since nothing here caches the result. The
        // kind value is passed to ActionTask unchanged.
        manager.billingClient.querySkuDetailsAsync(params, new ActionTask(emitter, manager, kind));
    }
}
