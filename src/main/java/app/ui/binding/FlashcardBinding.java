/*
 * Gives typed access to the flashcard group inside the flashcard screen: the word card, the
 * keyword and its number label, the mark-learned and play buttons, and the time box.
 * ActivityVocabFlashcardBinding passes the group view it found to bind, which checks all six
 * children before building the object, so a partly built binding is never returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/**
 * View binding of the flashcard group of activity_vocab_flashcard: the word card and its controls.
 */
public final class FlashcardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView wordCard;
    public final AppCompatTextView keyword;
    public final AppCompatTextView keywordNumber;
    public final ImageView markLearnedButton;
    public final ImageView playButton;
    public final LinearLayout timeBox;

    public FlashcardBinding(LinearLayout rootView, CardView wordCard, AppCompatTextView keyword,
            AppCompatTextView keywordNumber, ImageView markLearnedButton, ImageView playButton,
            LinearLayout timeBox) {
        this.rootView = rootView;
        this.wordCard = wordCard;
        this.keyword = keyword;
        this.keywordNumber = keywordNumber;
        this.markLearnedButton = markLearnedButton;
        this.playButton = playButton;
        this.timeBox = timeBox;
    }

    public static FlashcardBinding bind(View view) {
        // The six lookups are nested, so each runs only after the one before succeeded, and id
        // always holds the last id tried, which is the missing one. For a layout lacking only
        // play_button, word_card through mark_learned_button are found and the message names
        // play_button.
        int id = R.id.word_card;
        CardView wordCard = ViewBindings.findChildViewById(view, id);
        if (wordCard != null) {
            id = R.id.keyword;
            AppCompatTextView keyword = ViewBindings.findChildViewById(view, id);
            if (keyword != null) {
                id = R.id.keyword_number;
                AppCompatTextView keywordNumber = ViewBindings.findChildViewById(view, id);
                if (keywordNumber != null) {
                    id = R.id.mark_learned_button;
                    ImageView markLearnedButton = ViewBindings.findChildViewById(view, id);
                    if (markLearnedButton != null) {
                        id = R.id.play_button;
                        ImageView playButton = ViewBindings.findChildViewById(view, id);
                        if (playButton != null) {
                            id = R.id.time_box;
                            LinearLayout timeBox = ViewBindings.findChildViewById(view, id);
                            if (timeBox != null) {
                                // The group view itself must be a LinearLayout and becomes
                                // rootView; wordCard is a child found by id, not the root.
                                return new FlashcardBinding((LinearLayout) view, wordCard, keyword,
                                        keywordNumber, markLearnedButton, playButton, timeBox);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the name is resolved through the group view's
        // own Resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
