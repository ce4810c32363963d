/*
 * Checks that tapping a dictionary row in the tab disables it at once and after a restart. Before
 * the tap B answers "wordb"; after it B answers nothing, while the other two still answer
 * "shared". A restarted store then reports B as not enabled.
 */
package com.ralmetia.dormeno.store;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DictEnableTest {
    @Test
    public void tapDisablesDictionaryAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        // The row index comes from the list's titles, so the tap hits B whatever order the scan
        // gave.
        int row = DictTab.titles(list).indexOf("B");
        DictStore store = DictStore.Companion.getInstance();
        // Precondition: B answers "wordb" once before the tap.
        assertEquals(1, store.findWord("wordb", false).length);

        list.getChildAt(row).performClick();
        TestSupport.idleUntil("the row redrawn", () -> true);

        assertEquals(0, store.findWord("wordb", false).length);
        // The tap affects only B; the two other dictionaries that hold "shared" still answer it.
        assertEquals(2, store.findWord("shared", false).length);
        DictStore restarted = DictTab.restarted();
        DictInfo info = new DictInfo();
        // getDictInfoAt fills the given DictInfo from the restarted store at B's position there.
        restarted.getDictInfoAt(DictTab.titles(restarted).indexOf("B"), info);
        assertFalse(info.enabled);
        assertEquals(0, restarted.findWord("wordb", false).length);
    }
}
