/*
 * Makes the flashcard reappear at the end of a word change. When the animation starts, it shows
 * the keyword view through the activity's binding. When the animation ends, it shows the card. The
 * slide listener attaches it after the next word has loaded, so both views become visible while
 * the card scales back in.
 */
package app.flashcard;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import android.animation.AnimatorListenerAdapter;
import app.ui.binding.ActivityVocabFlashcardBinding;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

public final class CardRevealAnimatorListener extends AnimatorListenerAdapter {
    public final FlashcardActivity activity;
    public final CardView card;

    @Override
    public final void onAnimationEnd(Animator animation) {
        card.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ActivityVocabFlashcardBinding binding = activity.getBinding();
        View keyword = binding.flashcard.keyword;
        keyword.setVisibility(View.VISIBLE);
    }

    public CardRevealAnimatorListener(FlashcardActivity activity, CardView card) {
        super();
        this.activity = activity;
        this.card = card;
    }
}
