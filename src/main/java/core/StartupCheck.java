/*
 * Gathers HomeActivity's start-up state in one mutable holder. The version and the three flags are
 * public and not final, so they are set from outside this class. A logger tagged StartupCheck is
 * made for every instance.
 */
package core;

import android.content.Context;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import logging.Logger;

/**
 * The start-up state of HomeActivity: the stored version code (currentVersion, -1 before the first
 * run) and what the installed version means for the start-up tasks.
 */
public final class StartupCheck {
    public final HomeActivity activity;
    public final Context context;
    public final Logger logger = (Logger) ContextColors.createLogger("StartupCheck").target;
    public int currentVersion;
    public boolean isFirstRun;
    public boolean isUpgrade;
    public boolean needsIndexUpdate;

    public StartupCheck(HomeActivity activity) {
        this.activity = activity;
        // An activity is a Context, so both fields name the same object.
        this.context = activity;
    }
}
