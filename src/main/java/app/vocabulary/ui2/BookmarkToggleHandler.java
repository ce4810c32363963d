package app.vocabulary.ui2;

import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback that writes a row's bookmark toggle through to the word book.
 */
public final class BookmarkToggleHandler extends Lambda implements Function2 {
    public final VocabularyFragment fragment;

    public BookmarkToggleHandler(VocabularyFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String wordName = (String) obj;
        boolean bookmarked = (Boolean) obj2;
        // mWordBook must be set before a row is tapped; an unset book throws instead of being
        // skipped.
        WordList wordList = this.fragment.mWordBook;
        wordList.bookmark(wordName, bookmarked);
        return Unit.INSTANCE;
    }
}
