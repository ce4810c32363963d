/*
 * Turns a click on the feedback row into a mail request. It builds a subject tag from the
 * installed version name and the support flag, and sends an ACTION_SEND intent through a chooser.
 * When no app can handle the intent, it shows an in-app alert instead.
 */
package com.ralmetia.dormeno.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import app.settings.AdsSettings;

import app.events.EventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmailPreference extends Preference {
    public EmailPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public EmailPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public EmailPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    /**
     * Opens a mail chooser with a subject such as "[Dormeno/1.2] ", or "[Dormeno+/1.2] " for
     * premium users.
     */
    @Override
    public final void onClick() {
        String versionName;
        String subject;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty version still yields a valid subject, for example "[Dormeno/] ".
            versionName = "";
        }
        // The support flag only changes the tag in the subject; the intent is otherwise the same.
        if (AdsSettings.INSTANCE.isSupportMe()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Dormeno+/");
            sb.append(versionName);
            sb.append("] ");
            subject = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("[Dormeno/");
            sb2.append(versionName);
            sb2.append("] ");
            subject = sb2.toString();
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type limits the chooser to apps that handle mail messages.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@example.com"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        try {
            Context context = getContext();
            // The chooser lets the user pick the mail app each time, and its title comes from a
            // string resource.
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.setting_send_email)));
        } catch (ActivityNotFoundException e) {
            Context appContext = DormeNoApp.appContext;
            if (appContext != null) {
                String string = appContext.getString(R.string.setting_msg_no_email_client);
                if (string != null) {
                    EventBus.alert(0, string);
                }
            }
        }
    }
}
