/*
 * Covers when the dictionary roots are scanned and what the home screen shows while it happens.
 * Startup behaviour depends on the stored "CurVersionCode": with none stored, the bundled sample
 * is installed; 33 skips that install; 30 also deletes index files from the sdindex folder and
 * shows a notice. Later scans are triggered by the RELOAD action or by publishing a FlagHolder.
 * Results are read from the installed and activated count views and from text found anywhere in
 * the window.
 */
package com.ralmetia.dormeno.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import app.events.EventBus;
import app.events.FlagHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scan of the dictionary roots: on the first run, on FlagHolder and on the RELOAD action. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The home activity of the current test. It is set by start and read by the helpers below.
     */
    private HomeActivity home;

    private ActivityController<HomeActivity> start() {
        ActivityController<HomeActivity> controller = TestSupport.startHome();
        home = controller.get();
        return controller;
    }

    @Test
    public void theFirstRunInstallsTheBundledSampleAndScansIt() {
        // With no stored version code this counts as a first run, so the sample is installed into
        // the internal root and is the only dictionary counted.
        start();
        assertTrue(new File(DirSettings.getInternalDictRootPath(), "sample-en.ifo").isFile());
        awaitCounts("1", "1");
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aLaterStartScansTheRoots() throws Exception {
        // A stored version of 33 marks a later start, so only the dictionary written here is
        // scanned and no sample is installed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CurVersionCode", 33).commit();
        TestSupport.writeStarDict(new File(DirSettings.getDictRootPath()), "fruits", new String[][]{{"fig", "a fruit"}});
        start();
        // only the dictionary written here: the sample is installed on the first run
        awaitCounts("1", "1");
        assertFalse(new File(DirSettings.getInternalDictRootPath(), "sample-en.ifo").exists());
    }

    @Test
    public void anUpgradeFromBefore32DropsTheIndexFiles() throws Exception {
        // A stored version of 30 is below 32, so startup deletes the files under sdindex and shows
        // the index-update notice.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CurVersionCode", 30).commit();
        File indexes = new File(DirSettings.getConfigPath(), "sdindex");
        indexes.mkdirs();
        File stale = new File(indexes, "0000000000000000.sdi");
        assertTrue(stale.createNewFile());
        TestSupport.writeStarDict(new File(DirSettings.getDictRootPath()), "fruits", new String[][]{{"fig", "a fruit"}});
        start();
        awaitCounts("1", "1");
        assertFalse(stale.exists());
        TestSupport.idleUntil("the notice", () -> shows(home.getWindow().getDecorView(), home.getString(R.string.init_job_index_update)));
    }

    @Test
    public void theReloadActionScansWithProgressOnTheHomeScreen() throws Exception {
        ActivityController<HomeActivity> controller = start();
        awaitCounts("1", "1");
        TestSupport.writeStarDict(new File(DirSettings.getDictRootPath()), "fruits", new String[][]{{"fig", "a fruit"}});
        // scan requests are taken at most once in 3 s (the start's own request may still hold them
        // back): the action is sent again until a scan starts, with the wheel on the home screen
        View wheel = home.findViewById(R.id.progress);
        // The lambda sends RELOAD again on every poll until the progress wheel appears, since an
        // earlier request can hold new ones back.
        TestSupport.idleUntil("the wheel shown", () -> {
            controller.newIntent(new Intent("com.ralmetia.dormeno.api.RELOAD"));
            return wheel.getVisibility() == View.VISIBLE;
        });
        // Two dictionaries are counted: the sample from the first run and fruits.
        awaitCounts("2", "2");
        TestSupport.idleUntil("the wheel hidden", () -> home.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void aFlagHolderScansAndABrokenDictionaryIsReported() throws Exception {
        start();
        awaitCounts("1", "1");
        File root = new File(DirSettings.getDictRootPath());
        TestSupport.writeStarDict(root, "fruits", new String[][]{{"fig", "a fruit"}});
        // The broken dictionary is an .ifo file alone, with nothing else written beside it. The
        // scan must report it as one dictionary that could not be indexed and leave it out of the
        // counts, which stay at 2.
        new File(root, "broken").mkdirs();
        try (FileOutputStream ifo = new FileOutputStream(new File(root, "broken/broken.ifo"))) {
            ifo.write("StarDict's dict ifo file\nversion=2.4.2\nbookname=broken\nwordcount=3\n".getBytes("UTF-8"));
        }
        String message = "1 dictionaries could not be indexed.";
        // Requests are taken at most once in 3 s (the start's own request may still hold them back):
        // ask again until a scan reports the broken dictionary.
        TestSupport.idleUntil("the report", () -> {
            if (shows(home.getWindow().getDecorView(), message)) {
                return true;
            }
            // Publishing a FlagHolder with true requests a new scan. It is repeated on each poll
            // until the report appears.
            EventBus.publish(new FlagHolder(true));
            return false;
        });
        awaitCounts("2", "2");
    }

    /**
     * Waits until both count views show exactly the given texts, such as "1" and "1" after a first
     * run with only the sample.
     */
    private void awaitCounts(String installed, String enabled) {
        TextView installedView = home.findViewById(R.id.installed_dict);
        TextView enabledView = home.findViewById(R.id.activated_dict);
        TestSupport.idleUntil("counts " + installed + "/" + enabled, () -> installed.contentEquals(installedView.getText())
                && enabled.contentEquals(enabledView.getText()));
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals the given string.
     * Partial matches do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
