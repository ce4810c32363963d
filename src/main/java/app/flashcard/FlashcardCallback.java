/*
 * Action-coded callback for the flashcard's reactive chains. As a SingleOnSubscribe, action 0
 * builds the word list from the launch intent and emits its size, while other actions defer to
 * loadNextWord. As a Consumer, action 0 clamps the index and shows the current word, action 1
 * reports an empty book and finishes, and other actions render a Word–definition Pair. As a
 * Predicate, it passes only while audio is not ready. Every branch reads and writes the activity's
 * shared list, index and state fields.
 */
package app.flashcard;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.events.EventBus;
import app.ui.binding.ActivityVocabFlashcardBinding;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.Pair;

public final class FlashcardCallback implements SingleOnSubscribe<Object>, Predicate<Object>, Consumer<Object> {
    public final int action;
    public final FlashcardActivity activity;

    @Override
    public boolean test(Object o) {
        FlashcardActivity activity = this.activity;
        // The result is true only while the activity's audioReady flag is false.
        return !activity.audioReady;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        switch (action) {
            case 0:
                {
                    FlashcardActivity activity = this.activity;
                    // The title is set on the main thread, as this runs on the io scheduler.
                    activity.runOnUiThread(() -> activity.setTitle(activity.getIntent().getStringExtra("WORDBOOK_TITLE")));
                    boolean bookmarkedWordsOnly = activity.getIntent().getBooleanExtra("INCLUDE_BOOKMARKED_ONLY", false);
                    String vocabBookDbFileName = activity.getIntent().getStringExtra("WORDBOOK_DB_FILENAME");
                    if (vocabBookDbFileName == null) {
                        // State codes: 1 for the shared list, 2 for the shared list limited to
                        // bookmarks, and 3 for a named database file.
                        activity.activityState = bookmarkedWordsOnly ? 2 : 1;
                        WordList list = WordList.Companion.getInstance();
                        activity.mCurWordlist = list;
                        // resetConditions runs on the shared instance before any of the flag
                        // setters below, so those setters decide the filters for this screen.
                        list.resetConditions();
                        // This preference applies only to the shared list, not to a list opened
                        // from a database file.
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_key_history_slide_hide_learned", false)) {
                            WordList wordList = activity.mCurWordlist;
                            wordList.setLearnedExcluded(true);
                        }
                    } else {
                        activity.mCurWordlist = new WordList(vocabBookDbFileName);
                        activity.activityState = 3;
                    }
                    if (bookmarkedWordsOnly) {
                        WordList wordList = activity.mCurWordlist;
                        wordList.setBookmarkedOnly(true);
                    }
                    // Learned-only takes precedence, and EXCLUDE_LEARNED is read only when it is
                    // false. The shared list may already have learned words excluded by the
                    // preference above.
                    if (activity.getIntent().getBooleanExtra("INCLUDE_LEARNED_ONLY", false)) {
                        WordList wordList = activity.mCurWordlist;
                        wordList.setLearnedOnly(true);
                    } else if (activity.getIntent().getBooleanExtra("EXCLUDE_LEARNED", false)) {
                        WordList wordList = activity.mCurWordlist;
                        wordList.setLearnedExcluded(true);
                    }
                    WordList wordList = activity.mCurWordlist;
                    wordList.getList(activity.mWordListArrayList, 0, -1);
                    int size = activity.mWordListArrayList.size();
                    // An empty result is reported through onError with an IllegalStateException.
                    // Otherwise the word count is emitted.
                    if (size <= 0) {
                        IllegalStateException error = new IllegalStateException("empty vocab");
                        emitter.onError(error);
                    } else {
                        Integer count = size;
                        emitter.onSuccess(count);
                    }
                    return;
                }
            default:
                this.activity.loadNextWord((SingleEmitter) emitter);
                return;
        }
    }

    @Override
    public void accept(Object o) {
        switch (this.action) {
            case 0:
                {
                    FlashcardActivity activity = this.activity;
                    // An index past the end is pulled back to the last word. For example, index 10
                    // with 7 words becomes 6, and with no words it becomes -1, so loadWord is
                    // skipped.
                    if (activity.mCurWordIndex >= activity.mWordListArrayList.size()) {
                        activity.mCurWordIndex = activity.mWordListArrayList.size() - 1;
                    }
                    if (activity.mCurWordIndex >= 0) {
                        activity.loadWord();
                    }
                    return;
                }
            case 1:
                {
                    FlashcardActivity activity = this.activity;
                    // When the app instance is null, no alert is posted, but the activity still
                    // finishes.
                    Context context = DormeNoApp.instance;
                    if (context != null) {
                        String message = context.getString(R.string.msg_vocab_book_empty);
                        if (message != null) {
                            EventBus.alert(Log.INFO, message);
                        }
                    }
                    activity.finish();
                    return;
                }
            default:
                {
                    FlashcardActivity activity = this.activity;
                    // The value must be a Pair whose first item is the Word and whose second is
                    // its definition string.
                    Pair pair = (Pair) o;
                    Word word = (Word) pair.getFirst();
                    String definition = (String) pair.getSecond();
                    activity.showLearned(word.getLearned(), false);
                    activity.getLogger().debug("[" + word.getName() + "]");
                    ActivityVocabFlashcardBinding binding = activity.getBinding();
                    binding.flashcard.keyword.setText(word.getName());
                    if (activity.getReviewMode()) {
                        // The definition is shown only in review mode. Otherwise only the keyword
                        // is set.
                        activity.showDefinition(definition);
                    }
                    // The addition is evaluated before the string join, so index 0 of 12 words
                    // gives "1 of 12".
                    String title = activity.mCurWordIndex + 1 + " of " + activity.mWordListArrayList.size();
                    ActivityVocabFlashcardBinding titleBinding = activity.getBinding();
                    titleBinding.flashcard.keywordNumber.setText(title);
                    return;
                }
        }
    }

    public FlashcardCallback(FlashcardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
