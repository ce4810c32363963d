/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by any
 * registry): the error a failed load reports.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    /**
     * Stored but never readable here; the real class offers getCode.
     */
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
