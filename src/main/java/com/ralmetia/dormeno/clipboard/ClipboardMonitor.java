package com.ralmetia.dormeno.clipboard;

import app.helpers.TextHelper;

import history.ClipHistory;

/**
 * Holds the clipboard history and the listener that feeds it.
 */
public final class ClipboardMonitor {
    // companion object, the same reference among multiple instances
    public static final TextHelper companion = new TextHelper(24);
    /**
     * Static, so the value is shared by every monitor.
     */
    public static String lastClip = "";

    public final ClipHistory history = new ClipHistory();
    /**
     * Passing this from the field initializer lets the listener reach the history, which is
     * initialized just above.
     */
    public final ClipboardPrimaryClipListener listener = new ClipboardPrimaryClipListener(this);
}
