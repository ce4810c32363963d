/*
 * Checks importing picked dictionary files. Three StarDict files written to the cache folder are
 * returned to the home screen as the result of the import menu's document picker. Then the new
 * dictionary must be listed, copied into the dictionary folder, found by lookup and kept by a
 * restarted store.
 */
package com.ralmetia.dormeno.store;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictImportTest {
    @Test
    public void pickedFilesImportedAcrossRestart() throws Exception {
        // The files are written outside the dictionary folder, so D is found only if the import
        // copies it in.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        TestSupport.writeStarDict(picked, "D", new String[][] {{"wordd", "in D"}});
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        Thread.sleep(3000); // the start's rescan request holds back another for 3 s

        shadowOf(home).clickMenuItem(R.id.menu_dict_import);
        // The picker is started asynchronously after the menu tap, so the test waits until a
        // started-for-result intent is waiting.
        TestSupport.idleUntil("the picker", () -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A multi-file pick comes back as ClipData; the first URI makes the clip and the others
        // are added as items.
        ClipData files = ClipData.newRawUri("", Uri.fromFile(new File(picked, "D.ifo")));
        files.addItem(new ClipData.Item(Uri.fromFile(new File(picked, "D.idx"))));
        files.addItem(new ClipData.Item(Uri.fromFile(new File(picked, "D.dict"))));
        Intent result = new Intent();
        result.setClipData(files);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, result);
        TestSupport.idleUntil("D listed", () -> DictTab.titles(list).contains("D"));

        // D.dict lands directly under the dictionary folder, not in a D subfolder.
        assertTrue(new File(DirSettings.getDictRootPath(), "D.dict").isFile());
        assertEquals(1, DictStore.Companion.getInstance().findWord("wordd", false).length);
        assertTrue(DictTab.titles(DictTab.restarted()).contains("D"));
    }
}
