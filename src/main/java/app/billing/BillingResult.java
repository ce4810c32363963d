/*
 * Holds a billing response code and a debug message, with a type tag set by whichever constructor
 * runs. Only type 2 has a readable toString. That type comes from the no-argument constructor and
 * from copy. Its toString looks the code up in ResponseCode.byCode and falls back to
 * RESPONSE_CODE_UNSPECIFIED for unknown codes; every other type prints Object's default text.
 */
package app.billing;

import app.util.KotlinIntrinsics;

import app.ads2.ReportContext;
import app.billing.internal.BillingLogger;
import app.billing.internal.ResponseCode;
import app.billing.internal.ResponseCodeMap;

public final class BillingResult {

    /**
     * Fixed per constructor: 1 for the two-argument empty form, 0 for the single-argument form, 2
     * for no arguments, 3 for code plus message.
     */
    public final int type;

    public int responseCode;
    public String debugMessage;

    /**
     * Gives a type 1 instance whose debug message is empty and whose response code is left at 0.
     */
    public static BillingResult createEmpty() {
        return new BillingResult((KotlinIntrinsics) null, (ReportContext) null);
    }

    public BillingResult(KotlinIntrinsics intrinsics, ReportContext reportContext) {
        this.type = 1;
        debugMessage = "";
    }

    public BillingResult(KotlinIntrinsics intrinsics) {
        this.type = 0;
        responseCode = 0;
    }

    public BillingResult() {
        this.type = 2;
    }

    public BillingResult(int responseCode, String debug) {
        this.type = 3;
        this.responseCode = responseCode;
        debugMessage = debug;
    }

    /**
     * The copy is always type 2, whatever this instance's type, so its toString uses the readable
     * form.
     */
    public final BillingResult copy() {
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = responseCode;
        billingResult.debugMessage = debugMessage;
        return billingResult;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 2: {
                int n = responseCode;
                int n2 = BillingLogger.initMarker;
                ResponseCodeMap codes = ResponseCode.byCode;
                Integer n3 = n;
                // Example: a code absent from the map prints "Response Code: " with
                // RESPONSE_CODE_UNSPECIFIED's text, then ", Debug Message: " and the message.
                return "Response Code: " + (!codes.containsKey(n3) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codes.get(n3)).toString() + ", Debug Message: " + debugMessage;
            }
        }
        return super.toString();
    }
}
