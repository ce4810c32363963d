/*
 * Drives the index table screen over a 250-entry dictionary E, opened from E's row on the
 * dictionaries tab. It checks the title, the total and the first window of 100 rows, then scrolls
 * near the window's end, jumps with the go-to prompt to 200 and to 30, and opens a word in the
 * definition viewer. The ListView holds a moving window of entries, so assertions read both the
 * word at a position and the number of the top row on screen. The layout helper runs two passes
 * after each move, because rows added during one pass are only laid out in the next.
 */
package com.ralmetia.dormeno.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.store.index_viewer.IndexTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTableTest {
    @Test
    public void browseGoToAndOpenWord() throws Exception {
        String[][] entries = new String[250][];
        // The %03d padding gives w000 to w249, for example w007 for entry 7, so each word's number
        // matches its index.
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new String[] {String.format("w%03d", i), "entry " + i};
        }
        TestSupport.writeStarDict(new File(DirSettings.getDictRootPath(), "E"), "E", entries);
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        // E's position among the laid-out rows is reused later as the dictionary index the viewer
        // intent must carry.
        int row = DictTab.titles(list).indexOf("E");
        list.getChildAt(row).findViewById(R.id.button_view_index_table).performClick();
        // The click only records the intent, so the test builds the index activity from it by
        // hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        IndexTableActivity index = Robolectric.buildActivity(IndexTableActivity.class, intent).setup().get();
        ListView rows = index.findViewById(R.id.list_view);
        assertEquals("E", ((TextView) index.findViewById(R.id.dictTitle)).getText().toString());
        assertEquals("250", ((TextView) index.findViewById(R.id.totalIndexNumber)).getText().toString());
        // Only the first 100 of the 250 entries are in the window at the start.
        assertEquals(100, rows.getCount());

        // Scrolling to the end of the window loads the next 50 entries and drops as many first ones;
        // the rows grow inside a layout pass and are laid out again at the next one.
        rows.setSelection(95);
        layout(rows);
        layout(rows);
        // The window now ends at w149, 50 entries past the first window's last word, w099.
        assertEquals("w149", word(rows, rows.getCount() - 1));
        assertEquals(49, rows.getItemIdAtPosition(0));
        // Row numbers on screen are 1-based: the selection at index 95 shows as 96.
        assertEquals("96", shown(rows));

        index.findViewById(R.id.buttonGoto).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.message_input)).setText(" 200 ");
        // The input has spaces around 200, and the jump still lands on row 200, whose word is
        // w199.
        prompt.findViewById(R.id.message_positive).performClick();
        layout(rows);
        layout(rows);
        assertEquals("200", shown(rows));
        assertEquals("w199", word(rows, rows.getFirstVisiblePosition()));

        // The click passes id 199, and the viewer receives the matching word w199.
        rows.performItemClick(rows.getChildAt(0), rows.getFirstVisiblePosition(), 199);
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(DefinitionViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("w199", viewer.getStringExtra("Content"));
        // DictIndices holds only E's position, so the definition comes from E alone.
        assertEquals(Collections.singletonList(row), viewer.getIntegerArrayListExtra("DictIndices"));

        // At entry 30 the top of the window pulls in only the 29 entries above it.
        index.findViewById(R.id.buttonGoto).performClick();
        prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.message_input)).setText("30");
        prompt.findViewById(R.id.message_positive).performClick();
        layout(rows);
        layout(rows);
        assertEquals("30", shown(rows));
        // Nothing lies above w000, so position 50 holds w050 rather than an entry 50 places
        // further on.
        assertEquals("w000", word(rows, 0));
        assertEquals("w050", word(rows, 50));
    }

    /**
     * requestLayout queues a new pass, and moving the main looper clock 100 ms lets it and any
     * posted work run.
     */
    private static void layout(ListView rows) {
        rows.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The number of the top row on screen. */
    private static String shown(ListView rows) {
        // The top child's android.R.id.text1 shows the row's 1-based number.
        return ((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
    }

    private static String word(ListView rows, int position) {
        // The adapter's items are FoundWordInfo, whose keyword is the entry's word.
        return ((FoundWordInfo) rows.getItemAtPosition(position)).getKeyword();
    }
}
