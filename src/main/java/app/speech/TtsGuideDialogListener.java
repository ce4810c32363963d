package app.speech;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.MessageDialog;
import events.MessageDialogCompanion;

import com.ralmetia.dormeno.R;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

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
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.tts_guide_dlg_r_btn)");
        */
        screenDialog.positiveButton(string, true);
        String string2 = activity.getString(R.string.tts_guide_dlg_l_btn);
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.tts_guide_dlg_l_btn)");
        */
        screenDialog.negativeButton(string2, null, false);
        screenDialog.buttonListener = this;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        */
        // Button id 2 opens the Google TTS store page; any other id asks the engine to install
        // voice data.
        if (i != 2) {
            Activity activity = this.activity;
            TtsState ttsState = TtsState.INSTANCE;
            /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkNotNullParameter(activity, "activity");
            */
            // Asks the Google TTS engine to install its voice data.
            Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(activity2, "context");
        */
        try {
            // The market: link needs a store app; without one, the web page is opened instead.
            activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.tts")));
        } catch (ActivityNotFoundException e) {
            activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
    }
}
