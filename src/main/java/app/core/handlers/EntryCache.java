/*
 * A BaseCache, constructed with the argument 20, whose load(key) builds a CacheEntry for a
 * non-empty string key through the EntryStore. It first refreshes or creates the store's entry for
 * the key. It then reads the result back from the store's cache.
 */
package app.core.handlers;

import app.measurement.AppInfo;
import app.measurement.CacheEntry;
import app.settings.Checks;
import cache.BaseCache;

import java.util.LinkedHashMap;

public final class EntryCache extends BaseCache {
    public final EntryStore store;

    @Override
    public final Object load(Object key) {
        String str = (String) key;
        Checks.checkNotEmpty(str);
        this.store.ensureOpen();
        Checks.checkNotEmpty(str);
        CacheEntry entry = null;
        // Keys the store rejects return null.
        if (this.store.isValid(str)) {
            // An existing non-null AppInfo is updated. A missing key or a null mapping goes to
            // createEntry instead.
            if (this.store.entries.containsKey(str) && this.store.entries.getOrDefault(str, null) != null) {
                this.store.updateEntry(str, (AppInfo) this.store.entries.getOrDefault(str, null));
            } else {
                this.store.createEntry(str);
            }
            BaseCache cache = this.store.cache;
            LinkedHashMap map;
            // The copy is taken under the cache's lock. The lookup may still give null if the
            // cache holds no entry for str.
            synchronized (cache) {
                map = new LinkedHashMap(cache.entries);
            }
            entry = (CacheEntry) map.get(str);
        }
        return entry;
    }

    public EntryCache(EntryStore entryStore) {
        super(20);
        this.store = entryStore;
    }
}
