/*
 * Checks the download list's rules. A completed download that is not a valid archive ends in the
 * install-failure state, and so does a download reported as failed. Only one download runs at a
 * time, and a second tap on the running row cancels it. With dictionaries already installed, the
 * free tier refuses to queue another. No test touches a network: each one steps the shadow
 * download manager by hand, through DownloadTab.complete or by setting a request's size and
 * status.
 */
package com.ralmetia.dormeno.download;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertMessage;
import app.events.EventBus;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    @Test
    public void brokenArchiveAndFailedDownloadEndFailed() throws Exception {
        DownloadTab server = new DownloadTab();
        // Text bytes under a .tar.bz2 name, so unpacking fails after a successful download.
        server.files.put("/files/broken.tar.bz2", "not an archive".getBytes());
        server.files.put("/files/lost.zip", new byte[10]);
        server.catalogue(7, new String[] {"Broken", "/files/broken.tar.bz2"}, new String[] {"Lost", "/files/lost.zip"});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);
        String failed = home.getString(R.string.dl_state_downloaded_but_install_failure);

        DownloadTab.row(list, 0).findViewById(R.id.download_button).performClick();
        // Reported successful, so the failure can only come from install.
        DownloadTab.complete(home, 1, server.files.get("/files/broken.tar.bz2"), true);
        TestSupport.idleUntil("the failed install", () -> DownloadTab.text(list, 0, R.id.state).equals(failed));
        // The button is back to start, so the user can try again.
        assertEquals(home.getString(R.string.dl_button_start), DownloadTab.text(list, 0, R.id.download_button));

        Thread.sleep(700); // clicks closer than 600 ms are one
        DownloadTab.row(list, 1).findViewById(R.id.download_button).performClick();
        // Reported failed with an empty body; the row shows the same failure text as a broken
        // install.
        DownloadTab.complete(home, 2, new byte[0], false);
        TestSupport.idleUntil("the failed download", () -> DownloadTab.text(list, 1, R.id.state).equals(failed));
    }

    @Test
    public void progressOneAtATimeAndSecondTapCancels() throws Exception {
        DownloadTab server = new DownloadTab();
        server.files.put("/files/a.zip", new byte[10]);
        server.files.put("/files/b.zip", new byte[10]);
        server.catalogue(7, new String[] {"A", "/files/a.zip"}, new String[] {"B", "/files/b.zip"});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);
        // TestObserver records only the alerts published from here on.
        TestObserver<AlertMessage> alerts = EventBus.ofType(AlertMessage.class).test();
        ShadowDownloadManager manager = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));

        DownloadTab.row(list, 0).findViewById(R.id.download_button).performClick();
        TestSupport.idleUntil("the download", () -> manager.getRequest(1) != null);
        TestSupport.idleUntil("the cancel button", () -> DownloadTab.text(list, 0, R.id.download_button)
                .equals(home.getString(R.string.dl_button_cancel)));
        // Request 1 is A's, because the constructor used id 0.
        ShadowDownloadManager.ShadowRequest running = shadowOf(manager.getRequest(1));
        // 2 << 20 is 2,097,152 bytes and 1 << 20 is 1,048,576, half of it. The row shows them in
        // MB as "1.00" of "2.00", with the bar at 50.
        running.setTotalSize(2 << 20);
        running.setBytesSoFar(1 << 20);
        running.setStatus(DownloadManager.STATUS_RUNNING);
        String progress = home.getString(R.string.dl_state_downloading, "1.00", "2.00");
        TestSupport.idleUntil("the progress", () -> DownloadTab.text(list, 0, R.id.state).equals(progress));
        assertEquals(50, ((ProgressBar) DownloadTab.row(list, 0).findViewById(R.id.progressBar)).getProgress());
        // A is still running, so B's tap is refused with an alert and B stays ready.
        DownloadTab.row(list, 1).findViewById(R.id.download_button).performClick();
        TestSupport.idleUntil("the refusal", () -> alerts.values().size() > 0);
        assertEquals(home.getString(R.string.download_error_exceed_allowed_simultaneou_download_count),
                alerts.values().get(0).message);
        assertEquals(home.getString(R.string.dl_state_ready), DownloadTab.text(list, 1, R.id.state));

        Thread.sleep(700); // clicks closer than 600 ms are one
        DownloadTab.row(list, 0).findViewById(R.id.download_button).performClick();
        TestSupport.idleUntil("the cancel", () -> DownloadTab.text(list, 0, R.id.state)
                .equals(home.getString(R.string.dl_state_canceled)));
        // Cancelling removes the request from the download manager.
        assertNull(manager.getRequest(1));
        // The slot is free again: B starts.
        DownloadTab.row(list, 1).findViewById(R.id.download_button).performClick();
        // B's request takes the next id, 2.
        TestSupport.idleUntil("B's download", () -> manager.getRequest(2) != null);
    }

    @Test
    public void freeTierInstallsUpToThreeDictionaries() throws Exception {
        // Two dictionaries are put straight into the dictionary root before the app starts.
        for (String name : new String[] {"X", "Y"}) {
            TestSupport.writeStarDict(new File(DirSettings.getDictRootPath(), name), name, new String[][] {{"w", "d"}});
        }
        DownloadTab server = new DownloadTab();
        server.files.put("/files/a.zip", new byte[10]);
        server.catalogue(7, new String[] {"A", "/files/a.zip"});
        HomeActivity home = TestSupport.startHome().get();
        // One row: the served catalogue of version 7 replaces the bundled list.
        RecyclerView list = DownloadTab.open(home, 1);
        TestObserver<AlertMessage> alerts = EventBus.ofType(AlertMessage.class).test();
        ShadowDownloadManager manager = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));

        DownloadTab.row(list, 0).findViewById(R.id.download_button).performClick();
        TestSupport.idleUntil("the refusal", () -> alerts.values().size() > 0);
        assertEquals(home.getString(R.string.ad_dormeno_install_limit), alerts.values().get(0).message);
        // Refused before enqueueing, so no request 1 exists.
        assertNull(manager.getRequest(1));
    }
}
