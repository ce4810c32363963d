/*
 * Listens to a view Animation and, when it starts, passes the stored text to the activity's
 * loadHint. The end and repeat callbacks do nothing.
 */
package app.flashcard;

import android.view.animation.Animation;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

public final class WordAnimationListener implements Animation.AnimationListener {
    public final FlashcardActivity activity;
    public final String text;

    @Override
    public final void onAnimationStart(Animation animation) {
        FlashcardActivity activity = this.activity;
        String text = this.text;
        // The hint is loaded when the animation begins, not when it ends, so it is set while the
        // animation is running.
        activity.loadHint(text);
    }

    public WordAnimationListener(FlashcardActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
