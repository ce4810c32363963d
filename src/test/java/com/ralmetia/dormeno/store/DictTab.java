/*
 * Test helpers for the dictionaries tab. installThree writes three small StarDict dictionaries
 * into the dictionary root, and open switches HomeActivity to the tab and returns its list once
 * rows exist. The two titles overloads read names either from the rows on screen or from a
 * DictStore, so a test can compare what the user sees with the store's order. restarted gives a
 * new store for checking what was saved.
 */
package com.ralmetia.dormeno.store;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The dictionaries tab as the user reaches it, and the dictionaries the tests install. */
final class DictTab {
    private DictTab() {
    }

    /** Writes dictionaries A, B and C into the dictionary root; each knows its own word and "shared". */
    static void installThree() throws IOException {
        // For B this writes the entries "wordb" with the definition "in B" and "shared" with the
        // definition "shared in B", so only "shared" is found in all three.
        for (String name : new String[] {"A", "B", "C"}) {
            TestSupport.writeStarDict(new File(DirSettings.getDictRootPath(), name), name,
                    new String[][] {{"word" + name.toLowerCase(), "in " + name}, {"shared", "shared in " + name}});
        }
    }

    /** Taps the bottom navigation's dictionaries tab and waits for the installed list. */
    static RecyclerView open(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_dictionaries);
        // Right after the tab is selected the list view may be missing, have no adapter or have no
        // rows, so all three are checked before the wait ends.
        TestSupport.idleUntil("the dictionary list", () -> {
            RecyclerView list = home.findViewById(R.id.dict_list_view);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        // The view is looked up again because the lambda's local is out of scope here.
        return home.findViewById(R.id.dict_list_view);
    }

    /** The titles of the shown rows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out rows, so a long list yields just the titles on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.dict_name)).getText().toString());
        }
        return titles;
    }

    /** The titles of the dictionaries in the store's order. */
    static List<String> titles(DictStore store) {
        List<String> titles = new ArrayList<>();
        ArrayList<DictInfo> list = new ArrayList<>();
        // getDictList fills the given list instead of returning one, and the list starts empty, so
        // it ends up holding only the store's entries.
        store.getDictList(list);
        for (DictInfo info : list) {
            titles.add(info.title);
        }
        return titles;
    }

    /** A fresh store reading the saved state, as after a restart of the app. */
    static DictStore restarted() {
        return new DictStore((kotlin.jvm.internal.DefaultConstructorMarker) null);
    }
}
