package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import runtime.KotlinIntrinsics;

/**
 * Callback for ad SDK initialization; it only checks its arguments and reads the activity, so
 * completion has no further effect here.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final Activity activity;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Activity activity = this.activity;
        // Fails with an exception if the listener was built with a null activity.
        KotlinIntrinsics.checkParam(activity, "$activityContext");
        KotlinIntrinsics.checkParam(initializationStatus, "it");
        activity.toString();
    }

    public AdInitListener(Activity activity) {
        this.activity = activity;
    }
}
