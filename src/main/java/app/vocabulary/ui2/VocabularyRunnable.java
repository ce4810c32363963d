package app.vocabulary.ui2;

import android.view.View;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import app.dialog.ParentNotifyFragment;

import app.events.EventBus;
import app.events.TitleUpdate;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Action;

/* Left out of the build: imports for the Kotlin null checks and the companion reads left out
   below; the minified o9.r_2 exists nowhere, and the companion is not a TimeRangeDialogHelper.
import o9.r_2;

import app.settings.TimeRangeDialogHelper;
*/

/**
 * Completion actions for VocabularyFragment jobs; actionId picks which one runs on completion.
 */
public final class VocabularyRunnable implements Action {
    public final int actionId;
    public final VocabularyFragment fragment;

    public VocabularyRunnable(VocabularyFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                {
                    ParentNotifyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            case 1:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    // Layout animation is scheduled before the data change so the refreshed rows
                    // animate in.
                    vocabularyFragment.getBinding().historyListView.scheduleLayoutAnimation();
                    HistoryAdapter adapter = vocabularyFragment.adapter;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (adapter == null) {
                        r_2.e0("adapter");
                        throw null;
                    }
                    */
                    WordList wordList = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    adapter.words.clear();
                    ArrayList<Word> words = adapter.words;
                    int bookmarkedShown = 0;
                    // Refills the existing list in place because the adapter holds this same
                    // ArrayList; 0 and -1 are passed as start and limit.
                    wordList.getList(words, 0, -1);
                    // Selection must be resized to the new count before notifying the adapter.
                    adapter.selectionTracker.reset(adapter.words.size());
                    adapter.notifyDataSetChanged();
                    int size = adapter.words.size();
                    View view = vocabularyFragment.getBinding().emptyMsg;
                    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                    r_2.l(view, "binding.emptyMsg");
                    */
                    // The empty message appears only for an empty list.
                    view.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                    StringBuilder sb = new StringBuilder();
                    WordList wordList2 = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList2 == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    int count = wordList2.getCount();
                    WordList wordList3 = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList3 == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    int bookmarkedCount = wordList3.getBookmarkedCount();
                    WordList wordList4 = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList4 == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    int learnedCount = wordList4.getLearnedCount();
                    // In bookmarked-only mode the bookmarked count is the word count
                    if (vocabularyFragment.includeBookmarkedOnly) {
                        count = bookmarkedCount;
                    } else {
                        bookmarkedShown = bookmarkedCount;
                    }
                    // Example: 12 words, 3 bookmarked, 2 learned gives "12 words  3 bookmarked  2
                    // learned"; zero parts are left out.
                    if (count > 0) {
                        sb.append(count);
                        sb.append(' ');
                        // Singular wording only for exactly one.
                        if (count > 1) {
                            sb.append(vocabularyFragment.getString(R.string.vocab_words));
                        } else {
                            sb.append(vocabularyFragment.getString(R.string.vocab_word));
                        }
                    }
                    if (bookmarkedShown > 0) {
                        sb.append("  ");
                        sb.append(bookmarkedShown);
                        sb.append(' ');
                        sb.append(vocabularyFragment.getString(R.string.vocab_bookmarked));
                    }
                    if (learnedCount > 0) {
                        sb.append("  ");
                        sb.append(learnedCount);
                        sb.append(' ');
                        sb.append(vocabularyFragment.getString(R.string.vocab_learned));
                    }
                    /* Left out of the build: an unused read of EventBus.INSTANCE; EventBus has no INSTANCE (its
                       field is instance).
                    EventBus eventBus = EventBus.INSTANCE;
                    */
                    String string = sb.toString();
                    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                    r_2.l(string, "status.toString()");
                    */
                    EventBus.publish(new TitleUpdate("", string));
                    return;
                }
            case 2:
                {
                    ParentNotifyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            case 3:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 4:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentDismiss();
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 5:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentDismiss();
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 6:
                {
                    ParentNotifyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            default:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.exitSelectionMode();
                    vocabularyFragment.reloadWords();
                    return;
                }
        }
    }
}
