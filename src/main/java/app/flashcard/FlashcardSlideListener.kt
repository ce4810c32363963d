/*
 * Handles the choice of where a flashcard slide show starts. Button value 1 resumes at the given
 * index and any other value starts at word 0. If the dialog's checkbox is ticked, the matching
 * entry of `slideSettings` is saved, and then the slide show starts.
 */
package app.flashcard

import android.content.DialogInterface
import android.content.SharedPreferences
import app.dialog.MessageDialog
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity

class FlashcardSlideListener(
        private val activity: FlashcardActivity,
        private val index: Int,
        private val prefs: SharedPreferences,
        private val slideSettings: Array<String>) :
        DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        activity.mCurWordIndex = if (i == 1) index else 0
        val dialog = di as MessageDialog
        val cb = dialog.checkBox
        // The checkbox may be absent, in which case nothing is saved.
        if (cb != null && cb.isChecked) {
            val editor = prefs.edit()
            // `slideSettings` needs at least two entries: index 1 for resuming and index 0 for
            // starting over.
            editor.putString("pref_voca_slide_start", if (i == 1) slideSettings[1] else slideSettings[0])
            editor.apply()
        }
        activity.startSlideShow()
    }
}
