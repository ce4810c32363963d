package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.search.SearchListFragment;

import app.results.WordResultViewHolder;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Tracks whether the result list is in motion and hides the keyboard when it starts moving.
 */
public final class SearchListScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        */
        // 1 and 2 are the dragging and settling states
        boolean scrolling = 1 == newState || 2 == newState;
        // Static flag, so it is shared by every word result holder at once.
        WordResultViewHolder.scrolling = scrolling;
        if (scrolling) {
            // Only on entering motion; returning to idle does nothing.
            SearchListFragment.TEXT_HELPER.postEvent();
        }
    }
}
