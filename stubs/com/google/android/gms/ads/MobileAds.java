/*
 * Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served by any
 * registry): initialization only; it reports completion at once, as with no network, and
 * getInitializationStatus answers whether it ran.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        status = new InitializationStatus() {
        };
        if (listener != null) {
            // Here the listener runs at once on the calling thread, whereas the real SDK calls
            // back later.
            listener.onInitializationComplete(status);
        }
    }

    /** Null until initialize has been called. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
