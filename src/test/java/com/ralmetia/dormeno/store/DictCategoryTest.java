/*
 * Checks that giving checked dictionaries a category updates the list and is saved. The test
 * enters selection mode, checks B and C, and names the category "Work" in the menu's dialog. It
 * then reads each row's category label and a restarted store's grouping. A, left unchecked, keeps
 * the default "General".
 */
package com.ralmetia.dormeno.store;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictCategoryTest {
    @Test
    public void checkedDictionariesGetCategoryAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        // Selection mode shows a check box on each row, and they appear only after the list
        // redraws, hence the wait.
        shadowOf(home).clickMenuItem(R.id.menu_dict_select);
        TestSupport.idleUntil("the check boxes", () -> list.getChildAt(0).findViewById(R.id.check_box).isShown());
        // Row positions are taken from the titles so the child at each index is the matching
        // dictionary; all three rows must be on screen.
        List<String> rows = DictTab.titles(list);
        list.getChildAt(rows.indexOf("B")).findViewById(R.id.check_box).performClick();
        list.getChildAt(rows.indexOf("C")).findViewById(R.id.check_box).performClick();

        shadowOf(home).clickMenuItem(R.id.menu_dict_category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_input)).setText("Work");
        dialog.findViewById(R.id.message_positive).performClick();
        // The rows relabel asynchronously; once B shows Work, C is checked directly.
        TestSupport.idleUntil("the new category shown", () -> category(list, "B").equals("Work"));

        assertEquals("Work", category(list, "C"));
        assertEquals("General", category(list, "A"));
        HashMap<String, ArrayList<DictInfo>> byCategory = new HashMap<>();
        // Grouping is read from a restarted store, so the category must have been stored, not only
        // shown.
        DictTab.restarted().getCategorizedDictList(byCategory);
        assertEquals(2, byCategory.get("Work").size());
        // Keys go through a TreeSet so the comparison does not depend on HashMap order.
        assertEquals(Arrays.asList("General", "Work"), new ArrayList<>(new java.util.TreeSet<>(byCategory.keySet())));
    }

    private static String category(RecyclerView list, String title) {
        int row = DictTab.titles(list).indexOf(title);
        return ((TextView) list.getChildAt(row).findViewById(R.id.dict_category)).getText().toString();
    }
}
