/*
 * Runs once the card's slide-out animation ends. It loads the next word, puts the card back at the
 * stored start position at 80% scale, and animates it to x = 0 and full size. The reveal listener
 * is attached to that second animation.
 */
package app.flashcard;

import android.animation.Animator;

import androidx.cardview.widget.CardView;

import android.animation.AnimatorListenerAdapter;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

public final class CardSlideAnimatorListener extends AnimatorListenerAdapter {
    public final FlashcardActivity activity;
    public final CardView card;
    public final float startX;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The word is loaded before the card is repositioned, so the new content is already in
        // place when the return animation begins.
        this.activity.loadWord();
        CardView card = this.card;
        float startX = this.startX;
        FlashcardActivity activity = this.activity;
        card.setX(startX);
        card.setScaleX(0.8F);
        card.setScaleY(0.8F);
        // setListener replaces this listener on the card's shared animator, so only the reveal
        // listener receives the events of this return animation.
        card.animate().setListener(new CardRevealAnimatorListener(activity, card)).x(0.0F).scaleY(1.0F).scaleX(1.0F);
    }

    public CardSlideAnimatorListener(FlashcardActivity activity, CardView card, float startX) {
        super();
        this.activity = activity;
        this.card = card;
        this.startX = startX;
    }
}
