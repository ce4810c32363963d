/*
 * Forwards signal callbacks across a binder. onSuccess and onFailure send their string as
 * transactions 1 and 2, and onAdResponse writes the response as a parcelable in transaction 3.
 * These codes must match the ones the receiving side dispatches on.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class SignalsCallbackProxy extends BaseBinderProxy implements SignalsCallback {
    public SignalsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void onAdResponse(zze response) {
        Parcel parcel = obtainParcel();
        ParcelCodec.writeParcelable(parcel, response);
        transactAndReadException(3, parcel);
    }

    @Override
    public final void onFailure(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transactAndReadException(2, parcel);
    }

    @Override
    public final void onSuccess(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transactAndReadException(1, parcel);
    }
}
