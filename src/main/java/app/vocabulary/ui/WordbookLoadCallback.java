/*
 * Supplies the fragment's word-book list to an RxJava Single. With the flag true it rebuilds that
 * list in place, a fixed bookmarked entry first and then whatever the WordListStore appends; with
 * it false it emits the list as it stands. The emitted value is the fragment's own ArrayList, not
 * a copy.
 */
package app.vocabulary.ui;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.VocabInfo;
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class WordbookLoadCallback implements SingleOnSubscribe<Object> {
    public final boolean bookmarkedOnly;
    public final VocabularyBookListFragment fragment;

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        boolean bookmarkedOnly = this.bookmarkedOnly;
        VocabularyBookListFragment fragment = this.fragment;
        if (bookmarkedOnly) {
            // Cleared first so repeated loads do not stack a second bookmarked entry and duplicate
            // books.
            fragment.vocabList.clear();
            String title = fragment.getString(R.string.menu_bookmarked);
            VocabInfo info = new VocabInfo(title);
            // Marked fixed so VocabBookAdapter hides its checkbox, add control and rename button.
            info.markFixed();
            fragment.vocabList.add(info);
            fragment.getWordListStore().getWordbookList(fragment.vocabList, false, true);
        }
        ArrayList vocabList = fragment.vocabList;
        emitter.onSuccess(vocabList);
    }

    public WordbookLoadCallback(boolean bookmarkedOnly, VocabularyBookListFragment fragment) {
        this.bookmarkedOnly = bookmarkedOnly;
        this.fragment = fragment;
    }
}
