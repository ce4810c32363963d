package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.search.SearchListFragment;

import results.WordResultViewHolder;

import runtime.KotlinIntrinsics;

/**
 * Tracks whether the result list is in motion and sends a change notice when it starts moving.
 */
public final class SearchListScrollListener extends scroll.ScrollStateListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // 1 and 2 are the dragging and settling states
        boolean scrolling = 1 == newState || 2 == newState;
        // Static flag, so it is shared by every word result holder at once.
        WordResultViewHolder.scrolling = scrolling;
        if (scrolling) {
            // Notifies only on entering motion; returning to idle sends no notice.
            SearchListFragment.helper.notifyChanged();
        }
    }
}
