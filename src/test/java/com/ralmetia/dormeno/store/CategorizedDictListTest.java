/*
 * Checks the dictionary tab's list grouped by category. After one of three dictionaries is moved
 * to a "Work" category, the grouped list shows one row per category. Expanding a category shows
 * its dictionaries under it, and deactivating a category removes its words from lookups. A store
 * rebuilt by DictTab.restarted proves the expanded and deactivated states were saved, not only
 * held in memory.
 */
package com.ralmetia.dormeno.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategorizedDictListTest {
    @Test
    public void expandAndDeactivateCategoryAcrossRestart() throws Exception {
        // installThree sets up dictionaries A, B and C, where "wordb" is only in B and "shared" is
        // in two of them.
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        DictTab.open(home);
        DictStore store = DictStore.Companion.getInstance();
        // setCategoryOf takes a store index, so B's position is looked up among the store's
        // titles, not the list's.
        store.setCategoryOf(DictTab.titles(store).indexOf("B"), "Work");
        shadowOf(home).clickMenuItem(R.id.menu_dict_by_category);
        // The grouped list appears asynchronously; two rows mean only the categories show, the
        // default one and Work, both collapsed.
        TestSupport.idleUntil("the category rows", () -> home.findViewById(R.id.dict_list) != null
                && ((RecyclerView) home.findViewById(R.id.dict_list)).getChildCount() == 2);
        RecyclerView list = home.findViewById(R.id.dict_list);
        // A category row's label carries its count, so Work with only B reads "Work (1)".
        View work = row(list, "Work (1)");

        work.findViewById(R.id.expand_button).performClick();
        TestSupport.idleUntil("B under Work", () -> list.getChildCount() == 3);
        // The row is found again after the expand, since expanding rebinds the list, and B must
        // sit directly below it.
        assertEquals("B", ((TextView) list.getChildAt(list.indexOfChild(row(list, "Work (1)")) + 1)
                .findViewById(R.id.dict_name)).getText().toString());
        // Deactivating Work takes B out of lookups while A and C still answer "shared".
        row(list, "Work (1)").findViewById(R.id.activate_button).performClick();
        assertEquals(0, store.findWord("wordb", false).length);
        assertEquals(2, store.findWord("shared", false).length);
        home.onBackPressed();
        TestSupport.idleUntil("the list closed", () -> home.findViewById(R.id.dict_list) == null);
        assertTrue(home.findViewById(R.id.dict_list_view).isShown());
        // restarted reads the saved state into a new store, so both the expanded flag and the
        // deactivation must have been stored.
        DictStore restarted = DictTab.restarted();
        assertTrue(restarted.isCategoryExpanded("Work"));
        assertFalse(restarted.isCategoryActivated("Work"));
        assertEquals(0, restarted.findWord("wordb", false).length);
    }

    /**
     * Rows without a category_name view, such as dictionary rows, are skipped, and a missing
     * category fails the test with its label.
     */
    private static View row(RecyclerView list, String category) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.category_name);
            if (name != null && name.getText().toString().equals(category)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + category);
    }
}
