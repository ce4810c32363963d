package app.ads;

import billing.BillingResponse;

import emitters.TargetEmitter;

import streams.Target;

import runtime.KotlinIntrinsics;

/**
 * Forwards only the response code of each billing result to the target, which must be a
 * TargetEmitter or the cast fails.
 */
public final class BillingResultHandler {
    public final Target callback;
    public final BillingManager manager;

    public final void onBillingResult(BillingResponse billingResult) {
        KotlinIntrinsics.checkParam(billingResult, "billingResult");
        ((TargetEmitter) this.callback).post(billingResult.responseCode);
    }

    public BillingResultHandler(BillingManager billingManager, Target target) {
        this.manager = billingManager;
        this.callback = target;
    }
}
