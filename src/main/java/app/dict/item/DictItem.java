/*
 * Wraps one DictInfo as a dictionary row; the adapter updates that info in place when the row is
 * toggled.
 */
package app.dict.item;

import com.ralmetia.dormeno.store.DictInfo;

/** A dictionary row. */
public final class DictItem implements ListItem {
    public final DictInfo info;

    public DictItem(DictInfo info) {
        this.info = info;
    }
}
