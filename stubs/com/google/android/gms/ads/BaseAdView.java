/*
 * Stand-in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads SDK, not served by any
 * registry): a banner view that never fills an ad; loadAd reports onAdFailedToLoad, as with no
 * network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad is ever served: the listener hears of a network error on the main thread. */
    public void loadAd(AdRequest request) {
        // The request argument is ignored here, unlike the real SDK, which sends it with the ad
        // fetch.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(2, "Network error."));
            }
        });
    }
}
