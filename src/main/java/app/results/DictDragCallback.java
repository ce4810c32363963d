/*
 * Enables left and right swipes on the result list but no dragging, limits swipes to DictTitleItem
 * and FoundWordItem rows, and turns a swipe into a SearchListEvent that carries the row's key.
 */
package app.results;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.events.EventBus;
import app.events.SearchListEvent;
import app.ui.dict.DictAdapter;
import app.ui.dict.DictEntry;
import app.ui.dict.DictTitleItem;
import app.ui.dict.FoundWordItem;

/** Swiping a word or history row away asks the search list to remove it. */
public final class DictDragCallback extends ItemTouchHelper.SimpleCallback {
    public final DictAdapter adapter;

    public DictDragCallback(DictAdapter adapter, Context context) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition() can be -1 or out of range while the list is changing, so such rows
        // get no swipe.
        if (position < 0 || position >= adapter.items.size()) {
            return 0;
        }
        Object item = adapter.items.get(position);
        return item instanceof DictTitleItem || item instanceof FoundWordItem ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses any move, and with no drag direction set none is started anyway.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        // Code 6 is the same one that the history long press publishes in ItemLongClickListener.
        // The cast relies on the swipeable row types being DictEntry.
        EventBus.publish(new SearchListEvent(6, ((DictEntry) adapter.items.get(position)).getKey()));
        // The row comes back unless the removal goes through.
        adapter.notifyItemChanged(position);
    }
}
