/*
 * Robolectric tests of DefinitionViewerActivity's vertical mode, where the definitions of a word
 * from all dictionaries are loaded into one WebView page. verticalPage finds the VERT_SCR fragment
 * and waits for the HTML loaded with a base URL. The tests search that HTML for dictionary order,
 * anchors, font, zoom, dark style and a hidden entry word. Settings are written to the default
 * shared preferences before the viewer opens, so the first render uses them.
 */
package com.ralmetia.dormeno.definition;

import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog2.JumpToDictEvent;
import app.events.EventBus;
import app.settings.AdsSettings;
import viewer.VerticalViewerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewerTest {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles first so the transaction that adds VERT_SCR has run. The HTML is loaded later, so the
     * test polls for it and returns the data of the last loadDataWithBaseURL call.
     */
    private static String verticalPage(DefinitionViewerActivity viewer) {
        shadowOf(Looper.getMainLooper()).idle();
        VerticalViewerFragment fragment = (VerticalViewerFragment) viewer.getSupportFragmentManager().findFragmentByTag("VERT_SCR");
        assertNotNull(fragment);
        WebView page = viewer.findViewById(R.id.content_page);
        TestSupport.idleUntil("the vertical page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void switchingModeShowsTheVerticalPage() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = ViewerTests.open("quince");
        viewer.findViewById(R.id.menu_button).performClick();
        viewer.findViewById(R.id.button_switching).performClick();
        String html = verticalPage(viewer);
        // Dictionaries appear in pager order, Fruits then Trees, and the second one gets the
        // anchor dormeno-dict-1, counting from 0.
        assertTrue(html.indexOf("a yellow fruit") < html.indexOf("a tree of the rose family"));
        assertTrue(html.contains("id=\"dormeno-dict-1\""));
        // Switching stores the mode, and "1" is the value under which the next viewer opens
        // vertically, as the next test relies on.
        assertEquals("1", prefs().getString("pref_content_view_mode", null));
    }

    @Test
    public void viewModeFontZoomDarkStyleAndHiddenEntryWord() throws Exception {
        prefs().edit().putString("pref_content_view_mode", "1").putString("pref_content_font_zoom_factor", "150")
                .putString("pref_key_content_font", "__asset:font/Roboto-Regular.ttf")
                .putBoolean("pref_content_hide_entryword", true).commit();
        // the dark theme, where AdsSettings reads it (its store is the first app's of this JVM)
        AdsSettings.prefs.edit().putString("pref_key_appearance_theme", "1").commit();
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = ViewerTests.open("quince");
        String html = verticalPage(viewer);
        assertTrue(html.contains("url('file:///android_asset/font/Roboto-Regular.ttf')"));
        assertTrue(html.contains("font-size:150%"));
        assertFalse(html.contains("class=\"entry-word\""));
        assertTrue(html.contains("color-scheme: dark"));
        // jump to the second dictionary's anchor
        EventBus.publish(new JumpToDictEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = viewer.findViewById(R.id.content_page);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("getElementById(\"dormeno-dict-1\")"));
        // a word in one dictionary only is shown in the swipe viewer whatever the mode
        viewer = ViewerTests.show("pear tree");
        shadowOf(Looper.getMainLooper()).idle();
        // HORZ_SWIPE is the swipe viewer's fragment tag, as VERT_SCR is the vertical viewer's.
        assertNotNull(viewer.getSupportFragmentManager().findFragmentByTag("HORZ_SWIPE"));
    }
}
