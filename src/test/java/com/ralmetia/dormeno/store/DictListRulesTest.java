/*
 * Checks that a drag reported two rows away still leaves the list and the store in the same order.
 * The test calls the touch callback's onMove directly, then compares the list's titles with the
 * store's. A tap on the row that ends up at the moved-over position must disable the dictionary
 * the row shows, which proves rows and store indexes still match.
 */
package com.ralmetia.dormeno.store;

import androidx.recyclerview.widget.RecyclerView;

import app.dict.adapter.DictCategoryAdapter;
import app.dictmanager.DictItemTouchCallback;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Rules the dictionary list's jobs rest on (no restart: the methods share the app's store). */
@RunWith(RobolectricTestRunner.class)
public class DictListRulesTest {
    @Test
    public void farDragKeepsRowsInStoreOrder() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        // A's position is read from the list so the test does not rest on scan order; A, B and C
        // must be three rows in a row.
        int a = DictTab.titles(list).indexOf("A");

        // A fast drag may report a target two rows away: A onto C, over B.
        new DictItemTouchCallback((DictCategoryAdapter) list.getAdapter()).onMove(list,
                list.findViewHolderForAdapterPosition(a), list.findViewHolderForAdapterPosition(a + 2));
        // A moved from a to a + 2, so B and C each shift up one row.
        TestSupport.idleUntil("the rows moved", () -> DictTab.titles(list).indexOf("A") == a + 2);

        DictStore store = DictStore.Companion.getInstance();
        // A mismatch here would send taps and toggles to the wrong dictionary.
        assertEquals(DictTab.titles(store), DictTab.titles(list));
        list.getChildAt(a + 1).performClick(); // C, shifted up by the move
        // Only C is disabled; A, the row that moved, still answers its word.
        assertEquals(0, store.findWord("wordc", false).length);
        assertEquals(1, store.findWord("worda", false).length);
    }
}
