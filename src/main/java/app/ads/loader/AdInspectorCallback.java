/*
 * Passes an ad-inspector close event to the OnAdInspectorClosedListener stored in field f of the
 * zzee from zzee.zzf(). The incoming zze is turned into an AdInspectorError.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.internal.client.zzcx;
import com.google.android.gms.ads.internal.client.zzee;

public final class AdInspectorCallback extends zzcx {
    public final int callbackType;

    @Override
    public final void zze(com.google.android.gms.ads.internal.client.zze zze) {
        // Only callbackType 0 does anything. Any other value, or case 0 with no listener set,
        // returns with no effect.
        switch (this.callbackType) {
            case 0:
                zzee instance = zzee.zzf();
                OnAdInspectorClosedListener onAdInspectorClosedListener = instance.f;
                if (onAdInspectorClosedListener != null) {
                    // The error takes zze's zza, zzb and zzc in that order. A null zze reaches the
                    // listener as a null error.
                    onAdInspectorClosedListener.onAdInspectorClosed(zze == null ? null : new AdInspectorError(zze.zza, zze.zzb, zze.zzc));
                    return;
                }
                break;
        }
    }

    public AdInspectorCallback(

        int id) {
        this.callbackType = id;
    }

}
