package com.ralmetia.dormeno.download;

import androidx.recyclerview.widget.RecyclerView;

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
        server.catalogue(7, new String[] {"Alpha", "/files/alpha.tar.bz2"}, new String[] {"Beta", "/files/beta.zip"},
                new String[] {"Gamma", "/files/gamma.tar.gz"});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 3);
        assertEquals("Alpha", DownloadTab.text(list, 0, R.id.title));
        assertEquals("Gamma", DownloadTab.text(list, 2, R.id.title));
        assertEquals("3", DownloadTab.text(list, 2, R.id.number));
    }

    @Test
    public void failedCatalogueDownloadKeepsBundledList() throws Exception {
        DownloadTab server = new DownloadTab();
        server.catalogue(7, new String[] {"Alpha", "/files/alpha.tar.bz2"});
        server.files.remove("/links.db");
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sample English-English Dictionary", DownloadTab.text(list, 0, R.id.title));
    }
}
