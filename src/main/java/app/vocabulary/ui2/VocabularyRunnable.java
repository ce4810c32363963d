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
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            case 1:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    // Layout animation is scheduled before the data change so the refreshed rows
                    // animate in.
                    vocabularyFragment.getBinding().historyListView.scheduleLayoutAnimation();
                    HistoryAdapter adapter = vocabularyFragment.adapter;
                    WordList wordList = vocabularyFragment.mWordBook;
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
                    // 0 is VISIBLE and 8 is GONE: the empty message appears only for an empty
                    // list.
                    view.setVisibility(size == 0 ? 0 : 8);
                    StringBuilder sb = new StringBuilder();
                    WordList wordList2 = vocabularyFragment.mWordBook;
                    int count = wordList2.getCount();
                    WordList wordList3 = vocabularyFragment.mWordBook;
                    int bookmarkedCount = wordList3.getBookmarkedCount();
                    WordList wordList4 = vocabularyFragment.mWordBook;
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
                    String string = sb.toString();
                    EventBus.publish(new TitleUpdate("", string));
                    return;
                }
            case 2:
                {
                    ParentNotifyFragment vocabularyFragment = fragment;
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            case 3:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 4:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    vocabularyFragment.notifyParentDismiss();
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 5:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    vocabularyFragment.notifyParentDismiss();
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 6:
                {
                    ParentNotifyFragment vocabularyFragment = fragment;
                    vocabularyFragment.notifyParentDismiss();
                    return;
                }
            default:
                {
                    VocabularyFragment vocabularyFragment = fragment;
                    vocabularyFragment.exitSelectionMode();
                    vocabularyFragment.reloadWords();
                    return;
                }
        }
    }
}
