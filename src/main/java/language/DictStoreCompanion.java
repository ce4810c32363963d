/*
 * Each call reads DictStore's instance delegate, so every caller gets the same store object.
 */
package language;

import com.ralmetia.dormeno.store.DictStore;

/** DictStore's companion: the one shared store, created on first use. */
public final class DictStoreCompanion {
    public final DictStore getInstance() {
        return (DictStore) DictStore.instance$delegate.getValue();
    }
}
