/*
 * Receives binder calls for the rewarded ad load callback under its interface name and forwards
 * them to the listener methods.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public abstract class RewardedAdLoadCallbackStub
extends BinderBase
implements RewardedAdLoadListener {
    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2) {
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    return false;
                }
                zze error = (zze)ParcelHelper.readParcelable(parcel, zze.CREATOR);
                ParcelHelper.finishReading(parcel);
                this.onAdFailedToLoadWithError(error);
            } else {
                int code = parcel.readInt();
                ParcelHelper.finishReading(parcel);
                this.onAdFailedToLoad(code);
            }
        } else {
            this.onAdLoaded();
        }
        parcel2.writeNoException();
        return true;
    }
}
