/*
 * Caches one PreloadEntry per ad format and builds it on first request. On a miss, three integer
 * and three string flags for Rewarded, Interstitial or AppOpen are read into a zzfdu. That zzfdu
 * is wrapped in a PreloadConfigHolder and paired with a new AdPreloadQueue built from the caller's
 * loader and component. Later calls for the same format return the cached entry.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.internal.ads.zzfdu;

import java.util.HashMap;

public final class AdapterRegistry {

    public final HashMap entries = new HashMap();

    /**
     * The loader and component are used only when the entry is first built; on a hit they are
     * ignored, so the first caller's pair stays bound to that format.
     */
    public final PreloadEntry getOrCreateAdapter(AdFormat adType, Context context, AdLoader loader, SharedComponent component) {
        PreloadEntry entry = (PreloadEntry) this.entries.get(adType);
        if (entry == null) {
            zzfdu config = null;
            if (adType == AdFormat.Rewarded) {
                config = new zzfdu(context, adType, ((Integer) zzay.zzc().a(Flags.REWARDED_FIRST_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.REWARDED_SECOND_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.REWARDED_THIRD_INT)).intValue(), (String) zzay.zzc().a(Flags.REWARDED_FIRST_STRING), (String) zzay.zzc().a(Flags.REWARDED_SECOND_STRING), (String) zzay.zzc().a(Flags.REWARDED_THIRD_STRING));
            } else if (adType == AdFormat.Interstitial) {
                config = new zzfdu(context, adType, ((Integer) zzay.zzc().a(Flags.INTERSTITIAL_FIRST_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.INTERSTITIAL_SECOND_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.INTERSTITIAL_THIRD_INT)).intValue(), (String) zzay.zzc().a(Flags.INTERSTITIAL_FIRST_STRING), (String) zzay.zzc().a(Flags.INTERSTITIAL_SECOND_STRING), (String) zzay.zzc().a(Flags.INTERSTITIAL_THIRD_STRING));
            } else if (adType == AdFormat.AppOpen) {
                config = new zzfdu(context, adType, ((Integer) zzay.zzc().a(Flags.APP_OPEN_FIRST_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.APP_OPEN_SECOND_INT)).intValue(), ((Integer) zzay.zzc().a(Flags.APP_OPEN_THIRD_INT)).intValue(), (String) zzay.zzc().a(Flags.APP_OPEN_FIRST_STRING), (String) zzay.zzc().a(Flags.APP_OPEN_SECOND_STRING), (String) zzay.zzc().a(Flags.APP_OPEN_THIRD_STRING));
            }
            // For any format other than the three above, config is still null here and the holder
            // is built around null.
            PreloadConfigHolder holder = new PreloadConfigHolder(config);
            entry = new PreloadEntry(holder, new AdPreloadQueue(holder, loader, component));
            this.entries.put(adType, entry);
        }
        return entry;
    }
}
