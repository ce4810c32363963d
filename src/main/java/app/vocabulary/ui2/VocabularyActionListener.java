package app.vocabulary.ui2;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.WordListSorter;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import app.dialog.AlertMessage;
import app.dialog.ParentNotifyFragment;

import app.events.EventBus;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

import logging.Logger;

/* Left out of the build: imports for the Kotlin null checks and the companion reads left out
   below; the minified o9.r_2 exists nowhere, and the companion is not a TimeRangeDialogHelper.
import o9.r_2;

import app.settings.TimeRangeDialogHelper;
*/

/**
 * One class serves several async steps of VocabularyFragment; actionId picks which step b or i
 * performs.
 */
public final class VocabularyActionListener implements CompletableOnSubscribe, Consumer<Object> {
    public final int actionId;
    public final VocabularyFragment fragment;

    public VocabularyActionListener(VocabularyFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    /**
     * Runs off the main thread as the body of a completable; each branch signals completion
     * through the emitter.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        int actionId = this.actionId;
        int i = 0;
        switch (actionId) {
            // Rebuilds mWordBook with its filters before the list is loaded.
            case 0:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    // The default book has conditions reset and hides learned words only when the
                    // preference says so and bookmarked-only mode is off.
                    if (vocabularyFragment.isDefaultWordBook()) {
                        WordList wordList = WordList.Companion.getInstance();
                        vocabularyFragment.mWordBook = wordList;
                        /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                        if (wordList == null) {
                            r_2.e0("mWordBook");
                            throw null;
                        }
                        */
                        wordList.resetConditions();
                        if (!vocabularyFragment.includeBookmarkedOnly) {
                            Context context = vocabularyFragment.requireContext();
                            if (PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean("pref_key_history_hide_learned", false)) {
                                WordList wordList2 = vocabularyFragment.mWordBook;
                                /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                                if (wordList2 == null) {
                                    r_2.e0("mWordBook");
                                    throw null;
                                }
                                */
                                wordList2.setLearnedExcluded(true);
                            }
                        }
                    } else {
                        // Other books are opened from dbFilename, which must be non-null here.
                        Object companion = WordList.Companion;
                        String str = vocabularyFragment.dbFilename;
                        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                        r_2.j(str);
                        */
                        vocabularyFragment.mWordBook = new WordList(str);
                    }
                    if (vocabularyFragment.includeBookmarkedOnly) {
                        WordList wordList3 = vocabularyFragment.mWordBook;
                        /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                        if (wordList3 == null) {
                            r_2.e0("mWordBook");
                            throw null;
                        }
                        */
                        wordList3.setBookmarkedOnly(true);
                    }
                    // Learned-only and learned-excluded are exclusive; learned-only wins when both
                    // are set.
                    if (vocabularyFragment.lastSlidePosition) {
                        WordList wordList4 = vocabularyFragment.mWordBook;
                        /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                        if (wordList4 == null) {
                            r_2.e0("mWordBook");
                            throw null;
                        }
                        */
                        wordList4.setLearnedOnly(true);
                    } else if (vocabularyFragment.excludeLearned) {
                        WordList wordList5 = vocabularyFragment.mWordBook;
                        /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                        if (wordList5 == null) {
                            r_2.e0("mWordBook");
                            throw null;
                        }
                        */
                        wordList5.setLearnedExcluded(true);
                    }
                    WordListSorter sorter = vocabularyFragment.sorter;
                    Context sortContext = vocabularyFragment.requireContext();
                    WordList wordList6 = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList6 == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    Objects.requireNonNull(sorter);
                    // Stores the saved sort choice on the sorter; only value 1 changes order,
                    // anything else keeps the list's default.
                    if ((sorter.y = PreferenceManager.getDefaultSharedPreferences(sortContext).getInt("pref_key_voca_list_sort", 0))
                            == 1) {
                        wordList6.setSortByWord();
                    }
                    emitter.onComplete();
                    return;
                }
            // Removes the selected words from both the store and the adapter.
            case 1:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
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
                    int itemCount = adapter.getItemCount();
                    int removedCount = 0;
                    // Positions shift left as selected words are removed
                    for (; i < itemCount; i++) {
                        if (adapter.selectionTracker.isChecked(i)) {
                            int index = i - removedCount;
                            wordList.removeWord(((Word) adapter.words.get(index)).getName());
                            adapter.words.remove(index);
                            removedCount++;
                            // Each removal is notified individually so the list animates the row
                            // away.
                            adapter.notifyItemRemoved(index);
                        }
                    }
                    // Selection is resized after all removals; isSelected keeps reading the
                    // original positions during the loop.
                    adapter.selectionTracker.reset(adapter.words.size());
                    emitter.onComplete();
                    return;
                }
            // Any other id clears the book but keeps bookmarked words.
            default:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    WordList wordList = vocabularyFragment.mWordBook;
                    /* Left out of the build: Kotlin's lateinit check; the minified o9.r_2 exists nowhere.
                    if (wordList == null) {
                        r_2.e0("mWordBook");
                        throw null;
                    }
                    */
                    wordList.removeAllExceptBookmarked();
                    emitter.onComplete();
                    return;
                }
        }
    }

    /**
     * Callback for subscription and results; even ids react to subscription by showing progress,
     * odd ids handle a result.
     */
    @Override
    public void accept(Object obj) {
        switch (actionId) {
            case 0:
                {
                    ParentNotifyFragment vocabularyFragment = this.fragment;
                    Disposable disposable = (Disposable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentSelected(null);
                    return;
                }
            case 1:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Integer storedCount = (Integer) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    // Reports how many words were stored, then leaves selection mode.
                    String message = vocabularyFragment.getString(R.string.msg_added_n_words, storedCount);
                    /* Left out of the build: a Kotlin null check and an unused read of EventBus.INSTANCE;
                       the minified o9.r_2 exists nowhere, and EventBus has no INSTANCE (its field is instance).
                    r_2.l(message, "getString(R.string.msg_added_n_words, storedCount)");
                    EventBus eventBus = EventBus.INSTANCE;
                    */
                    EventBus.publish(new AlertMessage(3, message));
                    vocabularyFragment.exitSelectionMode();
                    return;
                }
            case 2:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Throwable th = (Throwable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    // Errors are only logged; no message is shown to the user.
                    Logger fragmentRegistration = vocabularyFragment.getLog();
                    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                    r_2.l(th, "it");
                    */
                    fragmentRegistration.logThrowable(th);
                    return;
                }
            case 3:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Disposable disposable = (Disposable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentSelected(vocabularyFragment.getString(R.string.removing));
                    return;
                }
            case 4:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Disposable disposable = (Disposable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentSelected(vocabularyFragment.getString(R.string.importing_words));
                    return;
                }
            case 5:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Integer importedCount = (Integer) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and Kotlin null checks;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    r_2.l(importedCount, "importedItemCount");
                    */
                    // A zero import count shows nothing and skips the reload.
                    if (importedCount.intValue() > 0) {
                        String suffix = vocabularyFragment.getString(R.string.item_imported);
                        String msg = importedCount + suffix;
                        /* Left out of the build: a Kotlin null check and an unused read of EventBus.INSTANCE;
                           the minified o9.r_2 exists nowhere, and EventBus has no INSTANCE (its field is instance).
                        r_2.m(msg, "msg");
                        EventBus eventBus = EventBus.INSTANCE;
                        */
                        EventBus.publish(new AlertMessage(3, msg));
                        vocabularyFragment.reloadWords();
                    }
                    return;
                }
            case 6:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Disposable disposable = (Disposable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentSelected(vocabularyFragment.getString(R.string.exporting_words));
                    return;
                }
            case 7:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Integer exportedCount = (Integer) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    String suffix = vocabularyFragment.getString(R.string.item_exported);
                    // Export count is shown directly without reloading the list.
                    String msg2 = exportedCount + suffix;
                    /* Left out of the build: a Kotlin null check and an unused read of EventBus.INSTANCE;
                       the minified o9.r_2 exists nowhere, and EventBus has no INSTANCE (its field is instance).
                    r_2.m(msg2, "msg");
                    EventBus eventBus = EventBus.INSTANCE;
                    */
                    EventBus.alert(3, msg2);
                    return;
                }
            default:
                {
                    VocabularyFragment vocabularyFragment = this.fragment;
                    Disposable disposable = (Disposable) obj;
                    /* Left out of the build: an unused read of the companion, which R8 had merged into
                       TimeRangeDialogHelper (the real one is of another type), and a Kotlin null check;
                       the minified o9.r_2 exists nowhere.
                    TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                    r_2.m(vocabularyFragment, "this$0");
                    */
                    vocabularyFragment.notifyParentSelected(vocabularyFragment.getString(R.string.removing));
                    return;
                }
        }
    }
}
