package app.events;

import app.dialog.BaseActivity;
import app.ktx.ContextColors;

import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity;

import java.util.concurrent.Callable;

/**
 * Applies a title update to one of two activities; mode 0 is HomeActivity, any other value
 * VocabularyActivity.
 */
public final class SubtitleUpdater implements Callable {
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
                int i = HomeActivity.EMPTY_FLAG;
                o9.r_2.m(homeActivity, "this$0");
                o9.r_2.m(materialTextView, "$it");
                // A blank title keeps the previous one, while the subtitle is always replaced,
                // even with blank.
                if (!fa.l_2.j1(titleUpdate.title)) {
                    homeActivity.title = titleUpdate.title;
                }
                homeActivity.subtitle = titleUpdate.subtitle;
                StringBuilder sb = new StringBuilder();
                sb.append((Object) homeActivity.title);
                // The ": " separator appears only with a non-blank subtitle, e.g. "Words: Unit 3"
                // or just "Words".
                sb.append(fa.l_2.j1(homeActivity.subtitle) ? "" : ": ");
                sb.append((Object) homeActivity.subtitle);
                materialTextView.setText(sb.toString());
                // The text is set first, then animated over 150 ms.
                return ContextColors.animateText(materialTextView, 150L, 2);
            default:
                TitleUpdate titleUpdate2 = this.item;
                VocabularyActivity vocabularyActivity = (VocabularyActivity) this.owner;
                MaterialTextView materialTextView2 = this.subtitleView;
                int i2 = VocabularyActivity.DEFAULT_INDEX;
                o9.r_2.m(vocabularyActivity, "this$0");
                o9.r_2.m(materialTextView2, "$subtitleTextView");
                if (!fa.l_2.j1(titleUpdate2.title)) {
                    vocabularyActivity.title = titleUpdate2.title;
                }
                vocabularyActivity.subtitle = titleUpdate2.subtitle;
                StringBuilder sb2 = new StringBuilder();
                sb2.append((Object) vocabularyActivity.title);
                if (!fa.l_2.j1(vocabularyActivity.subtitle)) {
                    str = ": ";
                }
                sb2.append(str);
                sb2.append((Object) vocabularyActivity.subtitle);
                materialTextView2.setText(sb2.toString());
                return ContextColors.animateText(materialTextView2, 150L, 2);
        }
    }
}
