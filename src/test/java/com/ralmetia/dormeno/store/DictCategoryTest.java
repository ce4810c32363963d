package com.ralmetia.dormeno.store;

import android.app.Dialog;
import android.view.View;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictCategoryTest {
    @Test
    public void checkedDictionariesGetCategoryAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        shadowOf(home).clickMenuItem(R.id.menu_dict_select);
        TestSupport.idleUntil("the check boxes", () -> list.getChildAt(0).findViewById(R.id.check_box).isShown());
        List<String> rows = DictTab.titles(list);
        list.getChildAt(rows.indexOf("B")).findViewById(R.id.check_box).performClick();
        list.getChildAt(rows.indexOf("C")).findViewById(R.id.check_box).performClick();

        shadowOf(home).clickMenuItem(R.id.menu_dict_category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_input)).setText("Work");
        dialog.findViewById(R.id.message_positive).performClick();
        TestSupport.idleUntil("the new category shown", () -> category(list, "B").equals("Work"));

        assertEquals("Work", category(list, "C"));
        assertEquals("General", category(list, "A"));
        HashMap<String, ArrayList<DictInfo>> byCategory = new HashMap<>();
        DictTab.restarted().getCategorizedDictList(byCategory);
        assertEquals(2, byCategory.get("Work").size());
        assertEquals(Arrays.asList("General", "Work"), new ArrayList<>(new java.util.TreeSet<>(byCategory.keySet())));
    }

    @Test
    public void categorizedListExpandsAndDeactivatesCategory() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        DictTab.open(home);
        DictStore store = DictStore.Companion.getInstance();
        store.setCategoryOf(DictTab.titles(store).indexOf("B"), "Work");
        shadowOf(home).clickMenuItem(R.id.menu_dict_by_category);
        TestSupport.idleUntil("the category rows", () -> home.findViewById(R.id.dict_list) != null
                && ((RecyclerView) home.findViewById(R.id.dict_list)).getChildCount() == 2);
        RecyclerView list = home.findViewById(R.id.dict_list);
        View work = row(list, "Work (1)");

        work.findViewById(R.id.expand_button).performClick();
        TestSupport.idleUntil("B under Work", () -> list.getChildCount() == 3);
        assertEquals("B", ((TextView) list.getChildAt(list.indexOfChild(row(list, "Work (1)")) + 1)
                .findViewById(R.id.dict_name)).getText().toString());
        row(list, "Work (1)").findViewById(R.id.activate_button).performClick();
        assertEquals(0, store.findWord("wordb", false).length);
        assertEquals(2, store.findWord("shared", false).length);
        home.onBackPressed();
        TestSupport.idleUntil("the list closed", () -> home.findViewById(R.id.dict_list) == null);
        DictStore restarted = DictTab.restarted();
        assertTrue(restarted.isCategoryExpanded("Work"));
        assertFalse(restarted.isCategoryActivated("Work"));
        assertEquals(0, restarted.findWord("wordb", false).length);
    }

    private static View row(RecyclerView list, String category) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.category_name);
            if (name != null && name.getText().toString().equals(category)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + category);
    }

    private static String category(RecyclerView list, String title) {
        int row = DictTab.titles(list).indexOf(title);
        return ((TextView) list.getChildAt(row).findViewById(R.id.dict_category)).getText().toString();
    }
}
