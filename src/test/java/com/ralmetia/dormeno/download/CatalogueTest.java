/*
 * Checks the catalogue update on start. When the server offers version 7, the download list is
 * rebuilt from the served database and stored. When the database download fails, the bundled list
 * remains. The first test also checks that leaving the dictionaries tab and coming back reopens
 * the download page.
 */
package com.ralmetia.dormeno.download;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Test
    public void newerCatalogueReplacesBundledList() throws Exception {
        DownloadTab server = new DownloadTab();
        // Three links, so the list waits for three rows instead of the bundled two.
        server.catalogue(7, new String[] {"Alpha", "/files/alpha.tar.bz2"}, new String[] {"Beta", "/files/beta.zip"},
                new String[] {"Gamma", "/files/gamma.tar.gz"});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 3);
        assertEquals("Alpha", DownloadTab.text(list, 0, R.id.title));
        assertEquals("Gamma", DownloadTab.text(list, 2, R.id.title));
        // The number column counts from 1, so position 2 shows "3".
        assertEquals("3", DownloadTab.text(list, 2, R.id.number));
        // The new list is kept: the next start asks the server for a version above 7.
        DownloadDBStore kept = new DownloadDBStore();
        // A new store reads the same file the app wrote, which shows that the list and its version
        // were saved to disk.
        kept.open("remote-dict-links.db");
        assertEquals(7, kept.getVerCode());
        assertEquals(3, kept.getCount());

        // Back on the dictionaries tab, the download page shows again (pref_last_dict_tab).
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_history);
        // The view pager is gone once another tab is showing.
        TestSupport.idleUntil("the search tab", () -> home.findViewById(R.id.view_pager) == null);
        navigation.setSelectedItemId(R.id.menu_dictionaries);
        TestSupport.idleUntil("the download page", () -> home.findViewById(R.id.view_pager) != null
                && ((ViewPager2) home.findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }

    @Test
    public void failedCatalogueDownloadKeepsBundledList() throws Exception {
        DownloadTab server = new DownloadTab();
        server.catalogue(7, new String[] {"Alpha", "/files/alpha.tar.bz2"});
        // Only the database path returns 404. /version still announces 7, so the update starts and
        // then fails partway through.
        server.files.remove("/links.db");
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);
        // Two rows, the bundled list, whose first entry is the sample dictionary.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sample English-English Dictionary", DownloadTab.text(list, 0, R.id.title));
    }
}
