/*
 * Inflates one word-list row, binds its child views into a ListItemWordlistBinding, and starts the
 * flashcard screen for a chosen word book. The constructor looks up every required child and
 * throws if any is missing, so a holder never exists without a binding; context is taken from the
 * row only after that succeeds. VocabBookAdapter creates holders through onCreateViewHolder and
 * fills the binding's views on each bind, while openFlashcards turns a VocabInfo and a review flag
 * into Intent extras.
 */
package app.vocabulary.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ListItemWordlistBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.VocabInfo;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

public final class VocabInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the inflated row; openFlashcards builds its Intent with it and starts the
     * activity from it.
     */
    public final Context context;
    /**
     * Holds only the child views kept for binding; views that are checked just for presence are
     * not in it.
     */
    public ListItemWordlistBinding binding;
    /**
     * The owning adapter, read on bind for its selection helper and handed to the title-change
     * click listener.
     */
    public final VocabBookAdapter adapter;

    public static final int VIEW_TYPE_ITEM;

    static {
        // Assigned 0 in the static block, which matches RecyclerView's default view type of 0.
        VIEW_TYPE_ITEM = 0;
    }

    public VocabInfoViewHolder(VocabBookAdapter adapter, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row to the list itself; the parent
        // is passed only so the row gets layout parameters suited to it.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_wordlist, viewGroup, false));

        this.adapter = adapter;

        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParameterNotNull(viewGroup, "parent");
        */
        View root = itemView;

        // Each required child view is looked up in turn; the first missing one is reported below.
        int missingId = R.id.button_manual_add;
        // Each nesting level sets missingId to the id it is about to look up, so when a lookup
        // returns null control drops straight to the throw with that id; if button_manual_add is
        // absent, the throw names it.
        FloatingActionButton buttonManualAdd = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.button_manual_add);
        if (buttonManualAdd != null) {
            missingId = R.id.buttonReviewSlide;
            FloatingActionButton buttonReviewSlide = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.buttonReviewSlide);
            if (buttonReviewSlide != null) {
                missingId = R.id.buttonSeeWords;
                FloatingActionButton buttonSeeWords = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.buttonSeeWords);
                if (buttonSeeWords != null) {
                    missingId = R.id.buttonStartSlide;
                    FloatingActionButton buttonStartSlide = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.buttonStartSlide);
                    if (buttonStartSlide != null) {
                        missingId = R.id.change_title_button;
                        ImageView changeTitleButton = (ImageView) ViewBindings.findChildViewById(root, R.id.change_title_button);
                        if (changeTitleButton != null) {
                            missingId = R.id.check_box;
                            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, R.id.check_box);
                            if (checkBox != null) {
                                missingId = R.id.control_manual_add;
                                LinearLayout controlManualAdd = (LinearLayout) ViewBindings.findChildViewById(root, R.id.control_manual_add);
                                if (controlManualAdd != null) {
                                    missingId = R.id.controls;
                                    // The controls container is only checked for presence and is
                                    // not kept; progress_box, selectBox, sep, title_bar and
                                    // vocab_card below are treated the same way.
                                    if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.controls) != null) {
                                        // The inflated root itself must be a CardView, or this
                                        // cast throws ClassCastException; it is passed first to
                                        // the binding.
                                        CardView cardView = (CardView) root;
                                        missingId = R.id.learned_count;
                                        AppCompatTextView learnedCount = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.learned_count);
                                        if (learnedCount != null) {
                                            missingId = R.id.progress_bar;
                                            NumberProgressBar progressBar = (NumberProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
                                            if (progressBar != null) {
                                                missingId = R.id.progress_box;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.progress_box) != null) {
                                                    missingId = R.id.selectBox;
                                                    if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.selectBox) != null) {
                                                        missingId = R.id.sep;
                                                        if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.sep) != null) {
                                                            missingId = R.id.title_bar;
                                                            if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.title_bar) != null) {
                                                                missingId = R.id.totalCount;
                                                                AppCompatTextView totalCount = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                                                        R.id.totalCount);
                                                                if (totalCount != null) {
                                                                    missingId = R.id.vocab_card;
                                                                    if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.vocab_card)
                                                                            != null) {
                                                                        missingId = R.id.vocab_title;
                                                                        AppCompatTextView vocabTitle = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                                                                R.id.vocab_title);
                                                                        if (vocabTitle != null) {
                                                                            missingId = R.id.wordbook_icon;
                                                                            ImageView wordbookIcon = (ImageView) ViewBindings.findChildViewById(root,
                                                                                    R.id.wordbook_icon);
                                                                            if (wordbookIcon != null) {
                                                                                // Arguments follow the binding constructor's
                                                                                // parameter order; swapping two views of the same
                                                                                // type, such as the four buttons, would still
                                                                                // compile but wire the wrong view.
                                                                                this.binding = new ListItemWordlistBinding(cardView, buttonManualAdd,
                                                                                        buttonReviewSlide, buttonSeeWords, buttonStartSlide,
                                                                                        changeTitleButton, checkBox, controlManualAdd,
                                                                                        learnedCount, progressBar, totalCount,
                                                                                        vocabTitle, wordbookIcon);
                                                                                // Assigned only on the success path, so it is set
                                                                                // exactly when binding is.
                                                                                context = root.getContext();
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/name form, so a missing checkbox gives "Missing
        // required view with ID: com.ralmetia.dormeno:id/check_box".
        throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(missingId)));
    }

    /**
     * reviewMode both picks which saved slide position is sent and decides the learned-word filter
     * extras below.
     */
    public final void openFlashcards(VocabInfo vocabInfo, boolean reviewMode) {
        Intent intent = new Intent(context, FlashcardActivity.class);

        // In bookmarked-history mode only the bookmark flag is sent here, with no file name or
        // saved slide position.
        if (vocabInfo.isBookmarkedHistoryMode()) {
            intent.putExtra("INCLUDE_BOOKMARKED_ONLY", true);
        } else {
            intent.putExtra("WORDBOOK_DB_FILENAME", vocabInfo.dbFileName);
            // reviewMode true sends the review position and false the normal one, each read from
            // vocabInfo at call time.
            intent.putExtra("LAST_SLIDE_POSITION", reviewMode ? vocabInfo.getLastSlidePositionReview() : vocabInfo.getLastSlidePosition());
        }
        // The title is sent in both modes.
        intent.putExtra("WORDBOOK_TITLE", vocabInfo.title);

        // Review mode adds both REVIEW_MODE and INCLUDE_LEARNED_ONLY; normal mode adds only
        // EXCLUDE_LEARNED, so no Intent carries both learned filters.
        if (reviewMode) {
            intent.putExtra("REVIEW_MODE", true);
            intent.putExtra("INCLUDE_LEARNED_ONLY", true);
        } else {
            intent.putExtra("EXCLUDE_LEARNED", true);
        }
        context.startActivity(intent);
    }
}
