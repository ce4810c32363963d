package app.settings;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import com.ralmetia.dormeno.HomeActivity;

import logging.Logger;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

public final class InitialRunDetector {
    public final HomeActivity activity;
    /**
     * Looked up by the key "DetectInitialRun"; the counters and flags below start at zero and
     * false.
     */
    public final Logger initialRunSetting;
    public int launchCount;
    public boolean migrated;
    public boolean shownTips;
    public boolean shownWelcome;

    public InitialRunDetector(HomeActivity homeActivity) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(homeActivity, "activity");
        */
        this.activity = homeActivity;
        this.initialRunSetting = (Logger) ContextColors.createLogger("DetectInitialRun").target;
    }
}
