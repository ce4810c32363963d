/*
 * Listens for primary clipboard changes, reads the current text through the monitor's shared
 * helper with the application context, and adds it to the owning monitor's history unless it is
 * blank.
 */
package com.ralmetia.dormeno.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import kotlin.text.StringsKt;

import com.ralmetia.dormeno.DormeNoApp;

import app.helpers.TextHelper;

import history.ClipHistory;

/**
 * Adds new, non-blank clipboard text to the monitor's history.
 */
public final class ClipboardPrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ClipboardMonitor monitor;

    @Override
    public final void onPrimaryClipChanged() {
        ClipboardMonitor clipboardMonitor = this.monitor;

        String text;

        TextHelper helper = ClipboardMonitor.companion;
        // Relies on the application having set its static instance in onCreate before any
        // clipboard change is delivered.
        Context app = DormeNoApp.instance;

        Context appCtx = app.getApplicationContext();
        text = helper.readClipboardText(appCtx);

        if (!StringsKt.isBlank(text)) {
            ClipHistory clipHistory = clipboardMonitor.history;
            clipHistory.add(text);
        }
    }

    public ClipboardPrimaryClipListener(ClipboardMonitor monitor) {
        this.monitor = monitor;
    }
}
