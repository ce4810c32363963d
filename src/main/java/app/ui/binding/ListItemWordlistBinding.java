/*
 * Holds the views of one vocabulary book card in the book list: title and rename icon, book icon,
 * selection checkbox, learned and total counts with a numbered progress bar, four floating action
 * buttons and the manual-add container. Nothing here inflates or looks views up; the constructor
 * takes all thirteen views and stores them unchanged, so the caller decides which view goes in
 * which field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.clans.fab.FloatingActionButton;

/**
 * View binding of list_item_wordlist (one vocabulary book row); VocabInfoViewHolder binds it.
 */
public final class ListItemWordlistBinding implements ViewBinding {
    public final CardView rootView;
    /**
     * All four action buttons are the third-party library's FloatingActionButton, not the Material
     * one, so their methods are that library's.
     */
    public final FloatingActionButton buttonManualAdd;
    public final FloatingActionButton buttonReviewSlide;
    public final FloatingActionButton buttonSeeWords;
    public final FloatingActionButton buttonStartSlide;
    public final ImageView changeTitleButton;
    public final CheckBox checkBox;
    public final LinearLayout controlManualAdd;
    public final AppCompatTextView learnedCount;
    /**
     * A third-party progress bar, not android.widget.ProgressBar, so its API differs from the
     * platform one.
     */
    public final NumberProgressBar progressBar;
    public final AppCompatTextView totalCount;
    public final AppCompatTextView vocabTitle;
    public final ImageView wordbookIcon;

    public ListItemWordlistBinding(CardView rootView, FloatingActionButton buttonManualAdd,
            FloatingActionButton buttonReviewSlide, FloatingActionButton buttonSeeWords,
            FloatingActionButton buttonStartSlide, ImageView changeTitleButton, CheckBox checkBox,
            LinearLayout controlManualAdd, AppCompatTextView learnedCount, NumberProgressBar progressBar,
            AppCompatTextView totalCount, AppCompatTextView vocabTitle, ImageView wordbookIcon) {
        this.rootView = rootView;
        this.buttonManualAdd = buttonManualAdd;
        this.buttonReviewSlide = buttonReviewSlide;
        this.buttonSeeWords = buttonSeeWords;
        this.buttonStartSlide = buttonStartSlide;
        this.changeTitleButton = changeTitleButton;
        this.checkBox = checkBox;
        this.controlManualAdd = controlManualAdd;
        this.learnedCount = learnedCount;
        this.progressBar = progressBar;
        this.totalCount = totalCount;
        this.vocabTitle = vocabTitle;
        this.wordbookIcon = wordbookIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
