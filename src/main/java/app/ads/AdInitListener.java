package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Callback for ad SDK initialization; it only reads the activity, so completion has no further
 * effect here.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final Activity activity;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Activity activity = this.activity;
        // Fails with an exception if the listener was built with a null activity.
        /* Left out of the build: Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(activity, "$activityContext");
        KotlinIntrinsics.checkParam(initializationStatus, "it");
        */
        activity.toString();
    }

    public AdInitListener(Activity activity) {
        this.activity = activity;
    }
}
