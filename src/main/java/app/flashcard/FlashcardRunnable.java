/*
 * Runs one of two actions, chosen by its code, for the flashcard's reactive chains. Code 0 asks
 * the activity's pronunciation player to play its next available item. Any other code logs
 * "disposed" through the activity's logger.
 */
package app.flashcard;

import app.speech.PhoneticPlayer;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import io.reactivex.rxjava3.functions.Action;

public final class FlashcardRunnable implements Action {
    public final int action;
    public final FlashcardActivity activity;

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    PhoneticPlayer pronunciation = activity.mPronunciation;
                    pronunciation.playNextAvailable();
                    return;
                }
            default:
                {
                    activity.getLogger().debug("disposed");
                    return;
                }
        }
    }

    public FlashcardRunnable(FlashcardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
