/*
 * Drag-to-reorder handling for the dictionary list: onMove maps the two adapter positions to data
 * indices, moves the item in the adapter's list, tells the RecyclerView, then applies the same
 * move to the DictStore order and rereads the affected entries. Only rows of view type 3 can be
 * moved, and swiping does nothing.
 */
package app.dictmanager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.dict.adapter.DictCategoryAdapter;
import app.dict.item.DictItem;

import com.ralmetia.dormeno.store.DictStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class DictItemTouchCallback extends ItemTouchHelper.Callback {

    public final DictCategoryAdapter adapter;

    public DictItemTouchCallback(DictCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Every row gets the same fixed flags; nothing about the holder is inspected.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // packed direction flags
        return 3342336;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        int fromIndex = this.adapter.toDataIndex(fromPosition).intValue();
        int toIndex = this.adapter.toDataIndex(toPosition).intValue();
        // A move goes ahead only between two different data indices that both lie in [0,
        // getDataCount()).
        if (fromIndex != toIndex && fromIndex >= 0 && toIndex >= 0 && fromIndex < this.adapter.getDataCount() && toIndex < this.adapter.getDataCount()) {
            // Rows of any other view type refuse the move.
            if (this.adapter.getItemViewType(fromPosition) != 3) {
                return false;
            } else {
                // Moved, not swapped, as notifyItemMoved tells, so the views keep the list's order.
                this.adapter.items.add(toIndex, this.adapter.items.remove(fromIndex));
                this.adapter.notifyItemMoved(fromPosition, toPosition);
                DictStore dictStore = DictStore.Companion.getInstance();
                // The store is reordered with the same indices as adapter.items, keeping the two
                // orders aligned; e.g. dragging from 2 to 5 moves the item to 5 in both, and the
                // loop below rereads entries 2 through 5.
                dictStore.moveOrders(fromIndex, toIndex);
                // The rows from one place to the other have shifted in the store: read their entries
                // again so each keeps the index it has there.
                for (int i = Math.min(fromIndex, toIndex); i <= Math.max(fromIndex, toIndex); i++) {
                    dictStore.getDictInfoAt(i, ((DictItem) this.adapter.items.get(i)).info);
                }
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {
        // Swipes are ignored; only the null check runs.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
