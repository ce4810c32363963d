/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served by any
 * registry): the ad event callbacks the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
