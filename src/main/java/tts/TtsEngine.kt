/*
 * Routes the player's callbacks into the app: messages become alerts on the event bus, and action
 * 1 opens the guide for installing a speech engine.
 */
package tts

import android.app.Activity
import app.dialog.PickerCallback
import app.events.EventBus
import app.speech.TtsGuideDialogListener
import com.ralmetia.dormeno.DormeNoApp

/**
 * What the flashcard screen's player reports: its messages (a missing or unplayable sound file)
 * are shown as notices on the screen in front, as the definition viewer shows them.
 */
class TtsEngine : PickerCallback {
    override fun onPathPicked(message: String) {
        EventBus.alert(3, message)
    }

    /** Action 1: no speech engine; the guide to install one is offered on the screen in front. */
    override fun onActionSelected(actionId: Int) {
        // With no app instance or no live activity, the call returns without doing anything. Any
        // action other than 1 is ignored.
        val activity = DormeNoApp.instance?.activityRef?.get() as Activity? ?: return
        // The dialog is shown through runOnUiThread, whatever thread makes this call.
        if (actionId == 1) activity.runOnUiThread { TtsGuideDialogListener(activity).dialog.show() }
    }
}
