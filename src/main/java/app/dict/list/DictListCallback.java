package app.dict.list;

import app.dict.adapter.DictCategoryAdapter;
import app.dict.item.CategoryItem;
import app.dict.item.DictItem;
import app.dict.item.ListItem;
import app.dictmanager.CategoryExpandEvent;
import app.events.DictsLoadedEvent;

import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

/**
 * One listener class serves several Rx subscriptions; kind picks the branch, so the number passed
 * at construction must match the stream it is subscribed to.
 */
public final class DictListCallback implements Consumer {
    public final int kind;
    public final CategorizedDictListFragment owner;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CategorizedDictListFragment this$0 = this.owner;
                CategoryExpandEvent event = (CategoryExpandEvent) obj;
                int i = CategorizedDictListFragment.OWNER_INDEX;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(this$0, "this$0");
                */
                DictCategoryAdapter adapter = this$0.adapter;
                /* Left out of the build: Kotlin's check that adapter is set; the minified o9.r_2
                   exists nowhere.
                if (adapter == null) {
                    r_2.e0("adapter");
                    throw null;
                }
                */
                String categoryName = event.categoryName;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(categoryName, "categoryName");
                */
                CategoryItem categoryItem = (CategoryItem) adapter.categories.get(categoryName);
                if (categoryItem != null) {
                    // Toggles only categories the adapter already knows; an event for an unknown
                    // name is ignored.
                    adapter.setExpanded(categoryName, !categoryItem.expanded);
                    return;
                }
                return;
            case 1:
                CategorizedDictListFragment this$02 = this.owner;
                DictsLoadedEvent dictsLoadedEvent = (DictsLoadedEvent) obj;
                int i2 = CategorizedDictListFragment.OWNER_INDEX;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(this$02, "this$0");
                */
                this$02.loadDicts();
                return;
            // Runs when the category load is subscribed: the old rows are cleared and redrawn
            // first, so reloading never stacks a second copy of every category.
            case 2:
                CategorizedDictListFragment this$03 = this.owner;
                Disposable subscription = (Disposable) obj;
                int i3 = CategorizedDictListFragment.OWNER_INDEX;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(this$03, "this$0");
                */
                DictCategoryAdapter adapter2 = this$03.adapter;
                // Only items is cleared here, not categories; the rebuild below overwrites
                // categories entry by entry with put, so a category that disappeared keeps its
                // stale map entry.
                adapter2.items.clear();
                adapter2.notifyDataSetChanged();
                return;
            // Rebuilds the list from a category name to its dictionaries map; each category row is
            // added before its children, and the children go into the category rather than the
            // flat items list.
            default:
                CategorizedDictListFragment this$04 = this.owner;
                HashMap<String, ArrayList<DictInfo>> map = (HashMap) obj;
                int i4 = CategorizedDictListFragment.OWNER_INDEX;
                /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
                r_2.m(this$04, "this$0");
                r_2.l(map, "it");
                */
                Iterator<Map.Entry<String, ArrayList<DictInfo>>> it = map.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, ArrayList<DictInfo>> next = it.next();
                        String key = next.getKey();
                        ArrayList<DictInfo> value = next.getValue();
                        DictCategoryAdapter adapter3 = this$04.adapter;
                        /* Left out of the build: Kotlin's check that adapter is set and a null
                           check; the minified o9.r_2 exists nowhere.
                        if (adapter3 == null) {
                            r_2.e0("adapter");
                            throw null;
                        }
                        r_2.m(key, "title");
                        */
                        CategoryItem categoryItem2 = new CategoryItem(key);
                        adapter3.items.add(categoryItem2);
                        // A duplicate key cannot occur since the source is a map, so put replaces
                        // nothing added in this pass.
                        adapter3.categories.put(key, categoryItem2);
                        Iterator<DictInfo> it2 = value.iterator();
                        while (it2.hasNext()) {
                            DictInfo next2 = it2.next();
                            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists
                               nowhere.
                            r_2.l(next2, "dict");
                            */
                            DictItem dictItem = new DictItem(next2);
                            ArrayList<ListItem> arrayList = categoryItem2.children;
                            arrayList.add(dictItem);
                        }
                    } else {
                        // Re-open the categories that were expanded last time.
                        Set<String> keys = map.keySet();
                        CategorizedDictListFragment categorizedDictListFragment = this$04;
                        for (String str : keys) {
                            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists
                               nowhere.
                            r_2.l(str, "it.keys");
                            */
                            String str2 = str;
                            if (DictStore.Companion.getInstance().isCategoryExpanded(str2)) {
                                categorizedDictListFragment.adapter.setExpanded(str2, true);
                            }
                        }
                        // The rows were added without a notice; show them.
                        this$04.adapter.notifyDataSetChanged();
                        return;
                    }
                }
        }
    }

    public DictListCallback(CategorizedDictListFragment categorizedDictListFragment, int i) {
        this.kind = i;
        this.owner = categorizedDictListFragment;
    }
}
