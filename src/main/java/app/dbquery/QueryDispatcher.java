package app.dbquery;

import app.events.SearchListEvent;

import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;

import app.settings.UserNameChangedEvent;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import words.WordVariants;

/**
 * Each instance serves one role chosen by x. Every method switches on x, and a value that a method
 * does not list falls into that method's default branch. The search list uses 26 (query events),
 * 27 (other list events), 28 (word lookup) and 29 (history).
 */
public final class QueryDispatcher
        implements Predicate<Object>, Function<Object, Object>, SingleOnSubscribe<Object> {
    public final int x;

    public QueryDispatcher(int index) {
        this.x = index;
    }

    /**
     * These shared instances fix x from 1 to 29, one per role.
     */
    public static final QueryDispatcher y = new QueryDispatcher(1);

    public static final QueryDispatcher z = new QueryDispatcher(2);

    public static final QueryDispatcher A = new QueryDispatcher(3);

    public static final QueryDispatcher B = new QueryDispatcher(4);

    public static final QueryDispatcher C = new QueryDispatcher(5);

    public static final QueryDispatcher D = new QueryDispatcher(6);

    public static final QueryDispatcher E = new QueryDispatcher(7);

    public static final QueryDispatcher F = new QueryDispatcher(8);

    public static final QueryDispatcher G = new QueryDispatcher(9);

    public static final QueryDispatcher H = new QueryDispatcher(10);

    public static final QueryDispatcher I = new QueryDispatcher(11);

    public static final QueryDispatcher J = new QueryDispatcher(12);

    public static final QueryDispatcher K = new QueryDispatcher(13);

    public static final QueryDispatcher L = new QueryDispatcher(14);

    public static final QueryDispatcher M = new QueryDispatcher(15);

    public static final QueryDispatcher N = new QueryDispatcher(16);

    public static final QueryDispatcher O = new QueryDispatcher(17);

    public static final QueryDispatcher P = new QueryDispatcher(18);

    public static final QueryDispatcher Q = new QueryDispatcher(19);

    public static final QueryDispatcher R = new QueryDispatcher(20);

    public static final QueryDispatcher S = new QueryDispatcher(21);

    public static final QueryDispatcher T = new QueryDispatcher(22);

    public static final QueryDispatcher U = new QueryDispatcher(23);

    public static final QueryDispatcher V = new QueryDispatcher(24);

    public static final QueryDispatcher W = new QueryDispatcher(25);

    public static final QueryDispatcher X = new QueryDispatcher(26);

    public static final QueryDispatcher Y = new QueryDispatcher(27);

    public static final QueryDispatcher Z = new QueryDispatcher(28);

    public static final QueryDispatcher a0 = new QueryDispatcher(29);

    @Override
    public final Object apply(Object input) {
        ArrayList<FoundWordInfo> foundWords;
        switch (x) {

            default:
                // Searches the word and its variants until one of them yields results
                String word = (String) input;
                foundWords = new ArrayList<>();
                // The word itself is tried first, then its variants, in that order.
                List<String> wordList = new ArrayList<>(Arrays.asList(word));
                List<String> listAsList = Arrays.asList(WordVariants.INSTANCE.variantsOf(word));
                wordList.addAll(listAsList);
                for (String str : wordList) {
                    DictStore store = DictStore.Companion.getInstance();
                    boolean hasOnlineDicts;
                    // The count is read under the lock on every attempt, so a change between
                    // attempts is seen.
                    synchronized (FoundWordInfo.Companion) {
                        hasOnlineDicts = FoundWordInfo.onlineDictCount > 0;
                    }
                    // foundWords is shared by all attempts, and the loop stops at the first
                    // attempt that reports more than zero.
                    if (store.getSequentialWordsList(str, 40, foundWords, hasOnlineDicts) > 0)
                        break;
                }
                return foundWords;
        }
    }

    @Override
    public final boolean test(Object input) {
        switch (x) {

            case 24:
                UserNameChangedEvent event = (UserNameChangedEvent) input;
                // Only a change to the user name preference passes.
                return "pref_key_appearance_user_name".equals(event.key);

            case 25:
                return ((CharSequence) ((Pair) input).getSecond()).length() > 0;

            case 26:
                SearchListEvent event2 = (SearchListEvent) input;
                // Case 26 and the default branch are complementary, so exactly one of them accepts
                // any given event.
                return event2.type == 2;

            default:
                SearchListEvent event3 = (SearchListEvent) input;
                return (event3.type != 2);
        }
    }

    /**
     * Emits the history words.
     */
    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        ArrayList<Word> words = new ArrayList<>();
        WordList wordList = WordList.Companion.getInstance();
        // Conditions are reset before reading so that settings left by an earlier caller do not
        // shape this list.
        wordList.resetConditions();
        wordList.getList(words, 0, -1);
        emitter.onSuccess(words);
    }
}
