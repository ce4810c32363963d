/*
 * Wraps a zzdu. On both load failure and load success, it calls zzdu.d.zzb with zzdu.zzi() before
 * handing the event to zzax's own handling.
 */
package app.ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.client.zzax;
import com.google.android.gms.ads.internal.client.zzdu;

public final class RewardedAdLoadCallback extends zzax {
    public final zzdu ad;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        zzdu zzdu = this.ad;
        // Placed before super, so the zzdu call happens first in both outcomes.
        zzdu.d.zzb(zzdu.zzi());
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public final void onAdLoaded() {
        zzdu zzdu = this.ad;
        zzdu.d.zzb(zzdu.zzi());
        super.onAdLoaded();
    }

    public RewardedAdLoadCallback(zzdu zzdu) {
        this.ad = zzdu;
    }
}
