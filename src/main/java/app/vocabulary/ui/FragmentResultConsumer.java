/*
 * Feeds RxJava results back into a VocabularyBookListFragment, with the constructor's kind
 * choosing how accept treats the emitted value. Kind 3 expects a List, kind 5 an Integer and kind
 * 6 a Throwable, and each casts without checking, so every instance must be subscribed to a stream
 * of that type or a ClassCastException follows; the other kinds ignore the value. Results reach
 * the user through EventBus alerts, a title update or a word reload.
 */
package app.vocabulary.ui;

import android.content.Context;

import app.dialog.AlertMessage;
import app.events.EventBus;
import app.events.TitleUpdate;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment;

import java.util.List;

/* Left out of the build: import for Kotlin's lateinit check left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

import io.reactivex.rxjava3.functions.Consumer;

public final class FragmentResultConsumer implements Consumer<Object> {
    public final int kind;
    public final VocabularyBookListFragment fragment;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                fragment.notifyParentSelected(fragment.getString(R.string.importing_words));
                return;
            case 1: {
                Context context = DormeNoApp.appContext;
                // A null app context or string only skips the toast; the reload below still runs.
                if (context != null) {
                    String string = context.getString(R.string.toast_msg_wordlist_make_success);
                    if (string != null) {
                        EventBus.alert(3, string);
                    }
                }
                fragment.loadWords(true);
                return;
            }
            case 2:
                fragment.loadWords(true);
                return;
            case 3: {
                List list = (List) t;
                VocabBookAdapter adapter = fragment.adapter;
                /* Left out of the build: Kotlin's lateinit check; kotlinsupport.KotlinIntrinsics exists
                   nowhere.
                if (adapter == null) {
                    // Throws, so the following throw null is never reached.
                    KotlinIntrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }
                */
                adapter.items = list;
                // Runs after items is replaced, so getItemCount sizes the selection reset to the
                // new list rather than the old one.
                adapter.selectionHelper.reset(adapter.getItemCount());
                adapter.notifyDataSetChanged();
                int size = list.size();
                String quantityString = fragment.getResources()
                        .getQuantityString(R.plurals.numberOfVocab, size, Integer.valueOf(size));
                EventBus.publish(new TitleUpdate("", quantityString));
                return;
            }
            case 4:
                fragment.notifyParentSelected(fragment.getString(R.string.importing_words));
                return;
            case 5: {
                Integer importedItemCount = (Integer) t;
                // A count of zero or less shows no message and skips the reload.
                if (importedItemCount.intValue() > 0) {
                    String suffix = fragment.getString(R.string.item_imported);
                    // The suffix is appended directly, so 12 imports give "12" followed by the
                    // item_imported text with no added space.
                    String msg = importedItemCount + suffix;
                    EventBus.publish(new AlertMessage(3, msg));
                    fragment.loadWords(true);
                }
                return;
            }
            case 6: {
                Throwable error = (Throwable) t;
                String message = error.getMessage();
                // Falls back to the generic failure text so the alert never carries a null
                // message.
                if (message == null) {
                    message = fragment.getString(R.string.vocabulary_import_failure);
                }
                EventBus.alert(2, message);
                return;
            }
            default:
                // Any kind outside 0 to 6 passes null to the parent.
                fragment.notifyParentSelected(null);
                return;
        }
    }

    public FragmentResultConsumer(VocabularyBookListFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
}
