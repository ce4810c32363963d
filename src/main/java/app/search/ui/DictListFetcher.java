package app.search.ui;

import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Predicate;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list filter and a dictionary source in one; kind picks the source.
 */
public final class DictListFetcher
        implements Predicate<Object>, SingleOnSubscribe<Object> {
    /**
     * Only kind 1 has its own case; 0, 2 and any other value all load the plain dictionary list.
     */
    public static final DictListFetcher DICT_LIST = new DictListFetcher(0);

    public static final DictListFetcher CATEGORY_LIST = new DictListFetcher(1);

    public static final DictListFetcher DICT_LIST_SECONDARY = new DictListFetcher(2);

    public final int kind;

    public DictListFetcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(final Object result) {
        final List list = (List) result;
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(list, "it");
        */
        // Lets only non-empty lists through; an empty list is filtered out, not an error.
        return !list.isEmpty();
    }

    @Override
    public final void subscribe(final SingleEmitter<Object> emitter) {
        switch (kind) {
            default: {
                ArrayList<DictInfo> dictList = new ArrayList<>();
                // The store fills the given list and reports success; failure becomes an error
                // rather than an empty emission.
                if (DictStore.Companion.getInstance().getDictList(dictList)) {
                    emitter.onSuccess(dictList);
                } else {
                    // The error carries no message, unlike the category failure below.
                    IllegalStateException error = new IllegalStateException();
                    emitter.onError(error);
                }

                return;
            }
            case 1: {
                HashMap<String, ArrayList<DictInfo>> categoryDicts = new HashMap<>();
                // Keys are category names, each mapped to the dictionaries in it.
                if (DictStore.Companion.getInstance().getCategorizedDictList(categoryDicts)) {
                    emitter.onSuccess(categoryDicts);
                } else {
                    Exception error = new Exception("failed to get category.");
                    emitter.onError(error);
                }

                return;
            }
        }
    }
}
