package app.speech;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.MessageDialog;
import events.MessageDialogCompanion;

import com.ralmetia.dormeno.R;

public final class TtsGuideDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final MessageDialog dialog;

    public TtsGuideDialogListener(Activity activity) {
        this.activity = activity;
        MessageDialogCompanion screenHost = MessageDialog.DEFAULT_OPTIONS;
        // The right button label goes to the positive button and the left one to the negative
        // button; this listener handles both clicks.
        MessageDialog screenDialog = MessageDialogCompanion.createDialog(activity, activity.getString(R.string.tts_guide_dlg_title), activity.getString(R.string.tts_guide_dlg_content), null, 24);
        this.dialog = screenDialog;
        String string = activity.getString(R.string.tts_guide_dlg_r_btn);
        screenDialog.positiveButton(string, true);
        String string2 = activity.getString(R.string.tts_guide_dlg_l_btn);
        screenDialog.negativeButton(string2, null, false);
        screenDialog.buttonListener = this;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Button id 2 opens the Google TTS store page; any other id asks the engine to install
        // voice data.
        if (i != 2) {
            Activity activity = this.activity;
            TtsState ttsState = TtsState.INSTANCE;
            // Asks the Google TTS engine to install its voice data.
            Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            intent.setPackage("com.google.android.tts");
            try {
                intent.toUri(0);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.toString();
            }
            return;
        }
        Activity activity2 = this.activity;
        try {
            // The market: link needs a store app; without one, the web page is opened instead.
            activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.tts")));
        } catch (ActivityNotFoundException e) {
            activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
    }
}
