/*
 * Sends one buy-intent request to the billing service when called, and returns the Bundle the
 * service answers with. The constructor captures the client, API version, product type, SKU and
 * extras Bundle. call writes these into a parcel together with the app's package name and sends it
 * through the service proxy as transaction 8.
 */
package app.billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.Callable;

import app.billing.internal.BillingService;
import app.billing.internal.BillingServiceProxy;
import app.billing.internal.ParcelHelper;

public final class BuyIntentTask implements Callable {
    public final Bundle extras;
    public final int apiVersion;
    public final BillingClient client;
    public final String type;
    public final String sku;

    public BuyIntentTask(BillingClient billingClient, int n, String string, String string2, PurchaseRecord payload, Bundle bundle) {
        this.client = billingClient;
        this.apiVersion = n;
        this.type = string;
        this.sku = string2;
        this.extras = bundle;
    }

    @Override
    public final Object call() {
        BillingClient billingClient = this.client;
        int n = this.apiVersion;
        String string = this.type;
        String string2 = this.sku;
        Bundle bundle = this.extras;
        BillingService service = billingClient.service;
        String string3 = this.client.context.getPackageName();
        BillingServiceProxy proxy = (BillingServiceProxy) service;
        Parcel parcel = proxy.obtainData();
        // Parcels are read by position, so this order must match the service's: version, package
        // name, type, SKU, a null string, a presence flag, then the extras.
        parcel.writeInt(n);
        parcel.writeString(string3);
        parcel.writeString(string);
        parcel.writeString(string2);
        parcel.writeString(null);
        int marker = ParcelHelper.initMarker;
        // marks the bundle as present
        parcel.writeInt(1);
        // extras must be non-null here, or this call throws NullPointerException.
        bundle.writeToParcel(parcel, 0);
        Parcel parcel2 = proxy.transact(8, parcel);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle2 = (Bundle) ParcelHelper.readParcelable((Parcel) parcel2);
        // Recycled only after the Bundle has been read out of the reply.
        parcel2.recycle();
        return bundle2;
    }
}
