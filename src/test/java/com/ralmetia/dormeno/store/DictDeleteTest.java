/*
 * Checks deleting checked dictionaries from the dictionary tab. A and C are checked, the delete
 * menu is confirmed, and the test waits for the rescan the deletion sets off. Then only B must be
 * listed, A's and C's files must be gone from the dictionary folder, and a restarted store must
 * agree. A last tap on B checks that the rows were rebound to the rescanned store, not left
 * pointing at old positions.
 */
package com.ralmetia.dormeno.store;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.events.DictsLoadedEvent;
import app.events.EventBus;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictDeleteTest {
    @Test
    public void checkedDictionariesDeletedAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        shadowOf(home).clickMenuItem(R.id.menu_dict_select);
        TestSupport.idleUntil("the check boxes", () -> list.getChildAt(0).findViewById(R.id.check_box).isShown());
        List<String> rows = DictTab.titles(list);
        // The expected rows are the current order minus A and C, so the check does not rest on a
        // fixed order.
        List<String> left = new ArrayList<>(rows);
        left.removeAll(Arrays.asList("A", "C"));
        list.getChildAt(rows.indexOf("A")).findViewById(R.id.check_box).performClick();
        list.getChildAt(rows.indexOf("C")).findViewById(R.id.check_box).performClick();
        Thread.sleep(3000); // the start's rescan request holds back another for 3 s
        // The observer subscribes before the delete so it cannot miss the DictsLoadedEvent the
        // rescan sends.
        TestObserver<DictsLoadedEvent> rescan = EventBus.ofType(DictsLoadedEvent.class).test();

        shadowOf(home).clickMenuItem(R.id.menu_dict_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.message_positive).performClick();
        // Both must hold: an event alone may come before the list redraws with two rows.
        TestSupport.idleUntil("the rescan", () -> rescan.values().size() > 0 && list.getChildCount() == 2);

        assertEquals(left, DictTab.titles(list));
        // Each dictionary sits in its own folder under the root, named after it, and both the .ifo
        // and the .dict files go.
        assertFalse(new File(DirSettings.getDictRootPath(), "A/A.ifo").exists());
        assertFalse(new File(DirSettings.getDictRootPath(), "C/C.dict").exists());
        assertTrue(new File(DirSettings.getDictRootPath(), "B/B.ifo").exists());
        // The rows read again after the rescan: a tap on B disables B.
        list.getChildAt(left.indexOf("B")).performClick();
        DictStore store = DictStore.Companion.getInstance();
        // With B disabled and A and C deleted, no dictionary answers "wordb".
        assertEquals(0, store.findWord("wordb", false).length);
        assertEquals(left, DictTab.titles(DictTab.restarted()));
    }
}
