/*
 * Runs two catalogue downloads end to end. Each row's button queues a download,
 * DownloadTab.complete plays the download manager writing the served archive and reporting
 * success, and the app unpacks the archive into the dictionary root and adds it to search. The
 * second archive is served under a path with no extension, so its file name can only come from the
 * response header.
 */
package com.ralmetia.dormeno.download;

import android.app.DownloadManager;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.store.DictStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {
    @Test
    public void tarBz2AndZipInstalledAndSearched() throws Exception {
        // The dictionaries are built in the cache, away from the dictionary root, so the app only
        // finds them after install.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served");
        TestSupport.writeStarDict(new File(source, "Alpha"), "Alpha", new String[][] {{"alphaword", "in Alpha"}});
        TestSupport.writeStarDict(new File(source, "Beta"), "Beta", new String[][] {{"betaword", "in Beta"}});
        DownloadTab server = new DownloadTab();
        server.files.put("/files/alpha.tar.bz2", DownloadTab.archive("alpha.tar.bz2", DownloadTab.entries(new File(source, "Alpha"))));
        // This one's name comes from the Content-Disposition header.
        server.names.put("/files/beta", "beta.zip");
        server.files.put("/files/beta", DownloadTab.archive("beta.zip", DownloadTab.entries(new File(source, "Beta"))));
        server.catalogue(7, new String[] {"Alpha", "/files/alpha.tar.bz2"}, new String[] {"Beta", "/files/beta"});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);
        String installed = home.getString(R.string.dl_state_installed);
        DictStore store = DictStore.Companion.getInstance();

        for (int row = 0; row < 2; row++) {
            Thread.sleep(3000); // the last rescan request holds back another for 3 s
            DownloadTab.row(list, row).findViewById(R.id.download_button).performClick();
            String name = row == 0 ? "alpha.tar.bz2" : "beta.zip";
            // Request numbers follow the clicks: row 0 is request 1 and row 1 is request 2,
            // because DownloadTab's constructor took id 0.
            DownloadManager.Request request = DownloadTab.complete(home, row + 1,
                    server.files.get(row == 0 ? "/files/alpha.tar.bz2" : "/files/beta"), true);
            assertEquals(name, shadowOf(request).getTitle().toString());
            // The request goes to the public Downloads folder under the archive's name, e.g.
            // Downloads/beta.zip, taken from the header.
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).getPath(),
                    shadowOf(request).getDestination().getPath());
            int position = row;
            TestSupport.idleUntil(name + " installed", () -> DownloadTab.text(list, position, R.id.state).equals(installed));
            String word = row == 0 ? "alphaword" : "betaword";
            // Each word is in one dictionary only, so one hit means that archive's dictionary is
            // searchable.
            TestSupport.idleUntil(name + " searched", () -> store.findWord(word, false).length == 1);
            // The downloaded archive is deleted once it is installed.
            assertFalse(new File(shadowOf(request).getDestination().getPath()).exists());
        }
    }
}
