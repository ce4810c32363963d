/*
 * Toggles a card's visibility around an animation, based on kind. Kind 0 shows the card when the
 * animation starts, so a fade-in is visible from its first frame. Any other kind sets the card to
 * GONE when the animation ends, which removes it from layout after it has animated out.
 */
package app.flashcard;

import android.animation.Animator;
import android.view.View;

import androidx.cardview.widget.CardView;

import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final CardView card;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                return;
            default:
                card.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0:
                card.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    public VisibilityAnimatorListener(CardView card, int kind) {
        super();
        this.kind = kind;
        this.card = card;
    }
}
