package app.settings;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import com.ralmetia.dormeno.HomeActivity;

import logging.Logger;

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
        this.activity = homeActivity;
        this.initialRunSetting = (Logger) ContextColors.createLogger("DetectInitialRun").target;
    }
}
