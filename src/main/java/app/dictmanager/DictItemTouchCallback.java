package app.dictmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.store.DictStore;

import intrinsics.KotlinIntrinsics;

import java.util.Collections;

import recycler.TouchCallback;
import recycler.ViewHolder;

/**
 * Drag handler that reorders dictionaries in the adapter and in DictStore.
 */
public final class DictItemTouchCallback extends TouchCallback {

    public final DictItemAdapter adapter;

    public DictItemTouchCallback(DictItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // packed direction flags
        return 3342336;
    }

    /**
     * Adapter positions and data indexes differ, so both are kept. Notification uses positions,
     * and storage uses indexes.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        int fromIndex = this.adapter.toDataIndex(fromPosition).intValue();
        int toIndex = this.adapter.toDataIndex(toPosition).intValue();
        // A move is refused when the indexes are the same or when either one falls outside 0 to
        // getDataCount() - 1.
        if (fromIndex != toIndex && fromIndex >= 0 && toIndex >= 0 && fromIndex < this.adapter.getDataCount() && toIndex < this.adapter.getDataCount()) {
            // Only rows of view type 3 can be dragged. Every other type returns false and stays in
            // place.
            if (this.adapter.getItemViewType(fromPosition) != 3) {
                return false;
            } else {
                // The list is swapped before notifying, so the moved view binds to the new order.
                Collections.swap(this.adapter.items, fromIndex, toIndex);
                this.adapter.observable.notifyItemMoved(fromPosition, toPosition);
                DictStore dictStore = DictStore.Companion.getInstance();
                // Persists the same move in DictStore, keeping its order in step with the adapter
                // list.
                dictStore.moveOrders(fromIndex, toIndex);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Swiping is intentionally a no-op, and no row is removed.
     */
    @Override
    public void onSwiped(ViewHolder viewHolder) {
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
