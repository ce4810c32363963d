package app.settings;

import colors.ContextColors;

import com.ralmetia.dormeno.HomeActivity;

import logging.Logger;

import runtime.KotlinIntrinsics;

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
        KotlinIntrinsics.checkNotNullParameter(homeActivity, "activity");
        this.activity = homeActivity;
        this.initialRunSetting = (Logger) ContextColors.forName("DetectInitialRun").value;
    }
}
