package app.vocabulary.ui2;

import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/* Left out of the build: import for the Kotlin checks left out below; the minified o9.r_2 exists
   nowhere.
import o9.r_2;
*/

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
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(wordName, "wordName");
        */
        // mWordBook must be set before a row is tapped; an unset book throws instead of being
        // skipped.
        WordList wordList = this.fragment.mWordBook;
        /* Left out of the build: the opening of Kotlin's lateinit check, whose end is left out
           below; the minified o9.r_2 exists nowhere.
        if (wordList != null) {
        */
        wordList.bookmark(wordName, bookmarked);
        return Unit.INSTANCE;
        /* Left out of the build: the end of Kotlin's lateinit check, which threw for an unset
           mWordBook; the minified o9.r_2 exists nowhere.
        }
        r_2.e0("mWordBook");
        throw null;
        */
    }
}
