/*
 * Checks that dragging dictionaries reorders the definition viewer's pages and that the order is
 * saved. C is dragged onto B through the touch callback. The viewer's DictIndices extra and a
 * restarted store's matches for "shared" must both list A, C, B. The helper titles turns store
 * indexes into titles for comparison.
 */
package com.ralmetia.dormeno.store;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.dictmanager.DictItemTouchCallback;
import app.dict.adapter.DictCategoryAdapter;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictOrderTest {
    @Test
    public void dragReordersDefinitionPagesAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        List<String> rows = DictTab.titles(list);
        int b = rows.indexOf("B");
        // The drag below assumes C sits directly after B.
        assertEquals(b + 1, rows.indexOf("C"));

        // The drag of C onto B, as ItemTouchHelper reports it.
        new DictItemTouchCallback((DictCategoryAdapter) list.getAdapter()).onMove(list,
                list.findViewHolderForAdapterPosition(b + 1), list.findViewHolderForAdapterPosition(b));
        // After the move C takes B's old row and B moves down one.
        TestSupport.idleUntil("the rows moved", () -> DictTab.titles(list).indexOf("C") == b);

        // The definition viewer's pages for "shared" are its DictIndices, in order.
        ContextColors.showDefinition(home, "shared", -1, false);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        DictStore store = DictStore.Companion.getInstance();
        // The viewer gets dictionary indexes, not titles; they are turned into titles in the order
        // given.
        assertEquals(Arrays.asList("A", "C", "B"), titles(store, viewer.getIntegerArrayListExtra("DictIndices")));
        DictStore restarted = DictTab.restarted();
        // The restarted store's whole order must match the live one, not just the pages for
        // "shared".
        assertEquals(DictTab.titles(store), DictTab.titles(restarted));
        assertEquals(Arrays.asList("A", "C", "B"), titles(restarted,
                restarted.getMatchedDictIndexes(home, "shared", new StringBuilder(), null, false)));
    }

    /**
     * populateWithDictInfo fills infos for the given indexes, and the titles keep that order.
     */
    private static List<String> titles(DictStore store, List<Integer> indexes) {
        ArrayList<DictInfo> infos = new ArrayList<>();
        store.populateWithDictInfo(indexes, infos);
        List<String> titles = new ArrayList<>();
        for (DictInfo info : infos) {
            titles.add(info.title);
        }
        return titles;
    }
}
