package app.dbquery;

/* Left out of the build: imports used only by the left-out event-store branches of apply below.
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
*/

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

/* Left out of the build: import used only by the left-out case 23 of apply below.
import java.nio.charset.Charset;
*/
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import words.WordVariants;

/* Left out of the build: imports of the Play Services datatransport and Crashlytics code below,
   which name minified library classes that exist nowhere.
import r2.k_2;

import y2.i_2;
import y2.l_2;

import app.analytics2.w1_2;
*/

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
        /* Left out of the build: the local of the left-out case 3 below.
        Long id;
        */
        ArrayList<FoundWordInfo> foundWords;
        switch (x) {

            /* Left out of the build: Play Services datatransport event-store branches (cases 1 to 9) and
               the Crashlytics event-to-JSON branch (case 23); they name minified library classes that
               exist nowhere.
            case 1: {
                SQLiteDatabase database = (SQLiteDatabase) input;
                // The join keeps only contexts that have at least one event, and DISTINCT drops
                // the repeats. The column order must match case 5, which reads indexes 1 to 3 and
                // skips _id.
                return l_2.G(database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                                "FROM transport_contexts AS t, events AS e " +
                                "WHERE e.context_id = t._id", new String[0]), C);
            }

            case 2: {
                Throwable e2 = (Throwable) input;
                throw new z2.a_2("Timed out while trying to open db.", e2);
            }

            case 3: {
                Cursor cursor = (Cursor) input;
                // An empty cursor yields 0 rather than null, whereas case 9 returns null.
                if (cursor.moveToNext())
                    id = Long.valueOf(cursor.getLong(0));
                else
                    id = Long.valueOf(0);
                return id;
            }

            case 4: {
                Throwable e = (Throwable) input;
                throw new z2.a_2("Timed out while trying to acquire the lock.", e);
            }

            case 5: {
                Cursor cursor = (Cursor) input;
                ArrayList transportContexts = new ArrayList();
                while (cursor.moveToNext()) {
                    k_2 builder = r2.l_2.a();
                    builder.b(cursor.getString(1));
                    builder.c = b3.a_2.b(cursor.getInt(2));
                    String string = cursor.getString(3);
                    // A null extras column stays null; otherwise it is Base64 text decoded with
                    // default flags.
                    builder.b = (string == null ? null : Base64.decode(string, 0));
                    transportContexts.add(builder.a());
                }
                return transportContexts;
            }

            case 6: {
                Cursor cursor = (Cursor) input;
                // This checks the row count without moving the cursor, unlike case 7, which
                // advances it.
                return Boolean.valueOf(cursor.getCount() > 0);
            }

            case 7: {
                return Boolean.valueOf(((Cursor) input).moveToNext());
            }

            // Concatenates the blobs of all rows into one array
            case 8: {
                Cursor cursor = (Cursor) input;
                ArrayList<byte[]> blobs = new ArrayList();
                int totalLength = 0;
                // The first pass sums the lengths so the result is allocated once at its exact
                // size. With no rows the result is an empty array.
                while (cursor.moveToNext()) {
                    byte[] bytes = cursor.getBlob(0);
                    blobs.add(bytes);
                    totalLength += bytes.length;
                }
                byte[] allBytes = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < blobs.size(); i++) {
                    byte[] bytes = blobs.get(i);
                    int length = bytes.length;
                    System.arraycopy(bytes, 0, allBytes, offset, length);
                    offset += length;
                }
                return allBytes;
            }

            case 9: {
                Cursor cursor = (Cursor) input;
                return (cursor.moveToNext()) ? Long.valueOf(cursor.getLong(0)) : null;
            }

            case 23: {
                w1_2 eventInternal = (w1_2) input;
                String json = b6.a_2.b.h(eventInternal);
                // UTF-8 is named explicitly so the bytes do not depend on the platform default
                // charset.
                return json.getBytes(Charset.forName("UTF-8"));
            }
            */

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

    /* Left out of the build: the override of the Firebase component interface m6.a_2; it names
       minified library classes that exist nowhere.
    @Override
    public final void d(m6.c_2 provider) {
        // Intentionally does nothing
    }
    */
}
