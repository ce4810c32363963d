package app.vocabulary.ui2;

import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import n9.i_2;

import o9.r_2;

import w9.p;

import x9.g_2;

/**
 * Two-argument callback that writes a row's bookmark toggle through to the word book.
 */
public final class BookmarkToggleHandler extends g_2 implements p {
    public final VocabularyFragment fragment;

    public BookmarkToggleHandler(VocabularyFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        String wordName = (String) obj;
        boolean bookmarked = (Boolean) obj2;
        r_2.m(wordName, "wordName");
        // mWordBook must be set before a row is tapped; an unset book throws instead of being
        // skipped.
        WordList wordList = this.fragment.mWordBook;
        if (wordList != null) {
            wordList.bookmark(wordName, bookmarked);
            return i_2.a;
        }
        r_2.e0("mWordBook");
        throw null;
    }
}
