/*
 * Mutable holder for one purchase: order id, token, SKU list, auto-renew and pending flags, result
 * and details.
 */
package app.billing;

import app.billing.internal.PurchaseDetails;

import java.util.ArrayList;

public final class PurchaseRecord {
    public boolean autoRenewing;
    public String orderId;
    public String purchaseToken;
    public BillingResult result;
    public PurchaseDetails details;
    public ArrayList skus;
    public boolean pending;
}
