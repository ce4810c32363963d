/*
 * Drives the user link commands in the download screen's menu: adding one link through the dialog,
 * importing several from text, and removing a selected one. It then reads the user link database
 * with a new store to check that exactly the kept links were saved. With the empty catalogue
 * served, the list opens at two rows, so user links start at position 2.
 */
package com.ralmetia.dormeno.download;

import android.app.Dialog;
import android.widget.EditText;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLinksTest {
    @Test
    public void addImportAndRemoveLinksAcrossRestart() throws Exception {
        DownloadTab server = new DownloadTab();
        server.catalogue(1);
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DownloadTab.open(home, 2);

        shadowOf(home).clickMenuItem(R.id.menu_dl_add_link);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.name_input)).setText(" Mine ");
        ((EditText) add.findViewById(R.id.url_input)).setText("http://127.0.0.1/mine.zip ");
        add.findViewById(R.id.button_ok).performClick();
        TestSupport.idleUntil("the added link", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Mine", DownloadTab.text(list, 2, R.id.title));
        assertEquals("http://127.0.0.1/mine.zip", DownloadTab.text(list, 2, R.id.field_url));

        shadowOf(home).clickMenuItem(R.id.menu_dl_import_links);
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.text_input)).setText("Two,http://127.0.0.1/two.zip|Three, http://127.0.0.1/three.zip");
        text.findViewById(R.id.button_ok).performClick();
        TestSupport.idleUntil("the imported links", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("http://127.0.0.1/three.zip", DownloadTab.text(list, 4, R.id.field_url));

        // A long press selects the row; the menu removes the selected links of the user.
        DownloadTab.row(list, 3).performLongClick();
        shadowOf(home).clickMenuItem(R.id.menu_dl_remove_links);
        TestSupport.idleUntil("the removed link", () -> list.getAdapter().getItemCount() == 4);
        // Three moves up into position 3.
        assertEquals("Three", DownloadTab.text(list, 3, R.id.title));

        DownloadDBStore restarted = new DownloadDBStore();
        restarted.open("user-dict-links.db");
        ArrayList<DownloadItem> links = new ArrayList<>();
        // Only user links are in this file, not the bundled rows.
        restarted.getList(links, 0, -1);
        List<String> titles = new ArrayList<>();
        for (DownloadItem link : links) {
            titles.add(link.title + " " + link.url);
        }
        assertEquals(Arrays.asList("Mine http://127.0.0.1/mine.zip", "Three http://127.0.0.1/three.zip"), titles);
    }
}
