/*
 * Refreshes a subtitle line when run as a Callable: it merges a TitleUpdate into the owning
 * activity's stored title and subtitle, writes the combined text to the view, and returns the
 * result of a text animation. Mode 0 expects a HomeActivity owner and any other mode a
 * VocabularyActivity; both branches apply the same rules. The activity fields keep state between
 * calls, so a blank title in an update leaves the previous title in place.
 */
package app.events;

import app.dialog.BaseActivity;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity;

import java.util.concurrent.Callable;

import kotlin.text.StringsKt;

public final class SubtitleUpdater implements Callable {
    /**
     * 0 selects the HomeActivity branch and every other value the VocabularyActivity branch; the
     * owner must match or the cast fails.
     */
    public final int mode;
    public final TitleUpdate item;
    public final BaseActivity owner;
    public final MaterialTextView subtitleView;

    public SubtitleUpdater(TitleUpdate titleUpdate, BaseActivity baseActivity, MaterialTextView materialTextView, int i) {
        this.mode = i;
        this.item = titleUpdate;
        this.owner = baseActivity;
        this.subtitleView = materialTextView;
    }

    @Override
    public final Object call() {
        String str = "";
        switch (this.mode) {
            case 0:
                TitleUpdate titleUpdate = this.item;
                HomeActivity homeActivity = (HomeActivity) this.owner;
                MaterialTextView materialTextView = this.subtitleView;
                // A blank title keeps the stored title, while the subtitle is always replaced,
                // even by a blank one.
                if (!StringsKt.isBlank(titleUpdate.title)) {
                    homeActivity.pendingTitle = titleUpdate.title;
                }
                homeActivity.pendingSubtitle = titleUpdate.subtitle;
                StringBuilder sb = new StringBuilder();
                sb.append((Object) homeActivity.pendingTitle);
                // The separator appears only for a non-blank subtitle: title Home with subtitle
                // Fav shows Home: Fav, and with an empty subtitle shows just Home.
                sb.append(StringsKt.isBlank(homeActivity.pendingSubtitle) ? "" : ": ");
                sb.append((Object) homeActivity.pendingSubtitle);
                materialTextView.setText(sb.toString());
                // Text is set before the animation call, whose result becomes the value returned
                // by call.
                return ContextColors.animateText(materialTextView, 150L);
            default:
                // Same merge and format as mode 0, applied to the vocabulary activity's fields.
                TitleUpdate titleUpdate2 = this.item;
                VocabularyActivity vocabularyActivity = (VocabularyActivity) this.owner;
                MaterialTextView materialTextView2 = this.subtitleView;
                if (!StringsKt.isBlank(titleUpdate2.title)) {
                    vocabularyActivity.title = titleUpdate2.title;
                }
                vocabularyActivity.subtitle = titleUpdate2.subtitle;
                StringBuilder sb2 = new StringBuilder();
                sb2.append((Object) vocabularyActivity.title);
                if (!StringsKt.isBlank(vocabularyActivity.subtitle)) {
                    str = ": ";
                }
                sb2.append(str);
                sb2.append((Object) vocabularyActivity.subtitle);
                materialTextView2.setText(sb2.toString());
                return ContextColors.animateText(materialTextView2, 150L);
        }
    }
}
