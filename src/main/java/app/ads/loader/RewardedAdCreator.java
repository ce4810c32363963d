/*
 * Builds a rewarded-ad object from a context, an ad unit id and an AdConfigParcel, all fixed at
 * construction. initialize() calls zzau.a with the "rewarded" tag and returns a new zzex.
 * createFromManager() asks a supplied zzcc for the ad. createRewardedAd() loads the
 * "com.google.android.gms.ads.dynamite" module, instantiates its rewarded-ad creator, and asks
 * that creator for a new ad binder. It then wraps that binder as a RewardedAd.
 */
package app.ads.loader;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzau;
import com.google.android.gms.ads.internal.client.zzcc;
import com.google.android.gms.ads.internal.client.zzex;

import app.ads2.AdConfigParcel;
import app.ads2.AdLogger;
import app.ads2.RemoteCallException;
import app.ads2.RewardedAd;
import app.ads2.RewardedAdCreatorProxy;
import app.ads2.RewardedAdImpl;
import dynamic.ObjectWrapper;
import dynamite.ModuleUtils;

public final class RewardedAdCreator extends BaseAdCreator {
    public final String adUnitId;
    public final Context context;
    public final AdConfigParcel adConfig;

    @Override
    public final Object initialize() {
        zzau.a(context, "rewarded");
        return new zzex();
    }

    @Override
    public final Object createFromManager(zzcc zzcc) {
        // Sends the same wrapped context, id, config and 221310000 value that createRewardedAd
        // passes to newRewardedAd.
        return zzcc.zzn(new ObjectWrapper(this.context), this.adUnitId, this.adConfig, 221310000);
    }

    @Override
    public final Object createRewardedAd() {
        Context context = this.context;
        String str = this.adUnitId;
        AdConfigParcel config = this.adConfig;
        ObjectWrapper wrapper = new ObjectWrapper(context);
        // Failures to load the module or look up the creator are wrapped as RemoteCallException by
        // the inner catches. Those, and a RemoteException from newRewardedAd, reach the outer
        // catch, which logs them and returns null instead of throwing.
        try {
            RewardedAdCreatorProxy rewardedAdCreatorProxy;
            try {
                ModuleUtils module;
                try {
                    module = ModuleUtils.load(context, ModuleUtils.DEFAULT_VERSION_POLICY, "com.google.android.gms.ads.dynamite");
                } catch (Exception e) {
                    throw new RemoteCallException(e);
                }
                IBinder binder = module.instantiate("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
                // A null creator binder ends creation with null and logs nothing.
                if (binder == null) {
                    return null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                    // A local object that is already a RewardedAdCreatorProxy is used directly.
                    // Otherwise the raw binder gets a new proxy.
                    if (queryLocalInterface instanceof RewardedAdCreatorProxy) {
                        rewardedAdCreatorProxy = (RewardedAdCreatorProxy) queryLocalInterface;
                    } else {
                        rewardedAdCreatorProxy = new RewardedAdCreatorProxy(binder);
                    }
                }
            } catch (Exception e) {
                throw new RemoteCallException(e);
            }
            IBinder adBinder = rewardedAdCreatorProxy.newRewardedAd(wrapper, str, config, 221310000);
            // A null ad binder also yields null without logging.
            if (adBinder == null) {
                return null;
            }
            IInterface adInterface = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            // The ad binder follows the same rule: a local RewardedAd is returned as is, and
            // anything else is wrapped in a RewardedAdImpl.
            if (adInterface instanceof RewardedAd) {
                return (RewardedAd) adInterface;
            }
            return new RewardedAdImpl(adBinder);
        } catch (RemoteCallException | RemoteException e) {
            AdLogger.logError("#007 Could not call remote method.", e);
            return null;
        }
    }

    /**
     * Stores the arguments as given; no null checks are made here.
     */
    public RewardedAdCreator(Context context, String str, AdConfigParcel config) {
        this.context = context;
        this.adUnitId = str;
        this.adConfig = config;
    }
}
