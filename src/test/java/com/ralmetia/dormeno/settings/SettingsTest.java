/*
 * Drives the settings screen end to end under Robolectric. Each test starts the home screen, opens
 * settings through the search tab's menu with openSettings, and taps preference rows with click.
 * It then checks the result where it lands: shared preferences, DirSettings, the home header, the
 * dictionary store or the history list, or the next started activity. The helpers openSettings,
 * fragment and click are public static so other tests can reach the same screen the same way.
 */
package com.ralmetia.dormeno.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.HelpScreen;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.DirectoryPicker;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.WordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dormeno.tasks.ContentPageFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from the search tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Home -> search tab menu -> Settings. */
    public static SettingsActivity openSettings(HomeActivity home) {
        // The user takes a moment: the home screen's delayed tasks (keyboard hiding) run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records a started activity rather than launching it, so the intent is taken
        // from the shadow and checked before a SettingsActivity is built from it.
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the preference fragment is attached before the
        // returned activity is used.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The app started with a "fruits" dictionary in its dictionary folder. */
    static HomeActivity startWithFruits() throws Exception {
        // The dictionary is written under the files folder's DormeNo/fruits before the home screen
        // starts, so the start's scan finds it and "apple" and "banana" can be looked up.
        TestSupport.writeStarDict(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo/fruits"),
                "fruits", new String[][]{{"apple", "a fruit"}, {"banana", "yellow"}});
        return TestSupport.startHome().get();
    }

    /**
     * The cast holds only while R.id.settings_container hosts a PreferenceFragmentCompat; any
     * other fragment there fails every helper here with a ClassCastException.
     */
    public static PreferenceFragmentCompat fragment(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps a preference row; returns the dialog it shows, if any. */
    public static Dialog click(SettingsActivity settings, String key) {
        // findPreference returns null for an unknown key, so a mistyped key fails here with a
        // NullPointerException rather than a clear assertion.
        fragment(settings).findPreference(key).performClick();
        // Idling the main looper lets the click's posted work run, so a dialog it opens exists
        // before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the row shows no dialog, this still returns whatever dialog was shown last, so a
        // caller that casts it must know the row opens one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void userNameShowsInHomeHeader() {
        HomeActivity home = TestSupport.startHome().get();
        SettingsActivity settings = openSettings(home);
        AlertDialog dialog = (AlertDialog) click(settings, "pref_key_appearance_user_name");
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Bob");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView title = home.findViewById(R.id.toolbar_title);
        // The toolbar title is updated later, so the test polls until it starts with "Bob's"
        // instead of reading it at once.
        TestSupport.idleUntil("the header", () -> title.getText().toString().startsWith("Bob's"));
    }

    @Test
    public void timeRangeIsSavedAndShown() {
        SettingsActivity settings = openSettings(TestSupport.startHome().get());
        AlertDialog dialog = (AlertDialog) click(settings, "pref_time_range");
        nl.joery.timerangepicker.TimeRangePicker picker = dialog.findViewById(R.id.picker);
        // The picker works in minutes from midnight: 8 * 60 = 480 for 8:00, and 17 * 60 + 30 =
        // 1050 for 17:30.
        picker.setStartTimeMinutes(8 * 60);
        picker.setEndTimeMinutes(17 * 60 + 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil("the dialog closing", () -> !dialog.isShowing());
        // The saved int packs both ends as start * 1440 + end: 480 * 1440 + 1050 = 692250.
        assertEquals(8 * 60 * 1440 + 17 * 60 + 30,
                PreferenceManager.getDefaultSharedPreferences(settings).getInt("pref_time_range", 0));
        assertEquals("8:00 \u2013 17:30", fragment(settings).findPreference("pref_time_range").getSummary().toString());
    }

    @Test
    public void dictionaryFolderPickedIsScanned() throws Exception {
        HomeActivity home = TestSupport.startHome().get();
        // The folder lies directly under the files folder, which is where the loop below stops
        // before stepping into it.
        File folder = new File(home.getFilesDir(), "mydicts");
        TestSupport.writeStarDict(folder, "fruits", new String[][]{{"apple", "a fruit"}});
        SettingsActivity settings = openSettings(home);
        click(settings, "pref_key_dict_path");
        // Tapping the row starts DirectoryPicker for a result; the request code must come back
        // unchanged with receiveResult below.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(6, request.requestCode);
        DirectoryPicker picker = Robolectric.buildActivity(DirectoryPicker.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // From the current folder up to its parent, then into mydicts, then select it.
        while (!picker.currentDir.equals(home.getFilesDir())) {
            shadowOf(list).performItemClick(0);
        }
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are listed with a trailing slash, so the match is "mydicts/" and not
            // "mydicts".
            if (list.getItemAtPosition(i).equals("mydicts/")) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        Thread.sleep(3100); // the scan request is throttled (3 s) after the start's scan
        picker.findViewById(R.id.select_button).performClick();
        // The picker's result is handed back by hand because Robolectric does not deliver it
        // between the two activities.
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(folder.getPath(), DirSettings.getDictRootPath());
        // The new folder is scanned asynchronously, so the store's list is polled until a
        // dictionary whose path starts with the folder appears.
        TestSupport.idleUntil("the new folder's scan", () -> {
            ArrayList<DictInfo> dicts = new ArrayList<>();
            DictStore.Companion.getInstance().getDictList(dicts);
            return dicts.stream().anyMatch(d -> d.path.startsWith(folder.getPath()));
        });
        assertTrue(fragment(settings).findPreference("pref_key_dict_path").getSummary().toString().contains(folder.getPath()));
    }

    @Test
    public void fontZoomAndFontApplyToTheNextDefinition() throws Exception {
        HomeActivity home = startWithFruits();
        SettingsActivity settings = openSettings(home);
        AlertDialog zoom = (AlertDialog) click(settings, "pref_content_font_zoom_factor");
        shadowOf(zoom.getListView()).performItemClick(4); // 150 %
        Preference fontPref = fragment(settings).findPreference("pref_key_content_font");
        // The font list fills in later, and the click below picks index 1, so at least two entries
        // must be loaded first.
        TestSupport.idleUntil("the font list", () -> ((FontPreference) fontPref).fontPaths.size() >= 2);
        android.app.AlertDialog font = (android.app.AlertDialog) click(settings, "pref_key_content_font");
        shadowOf(font.getListView()).performItemClick(1); // the app's Roboto
        assertTrue(fontPref.getSummary().toString().contains("Roboto-Regular.ttf"));
        // showDefinition returns true when it starts the viewer; the viewer is then built from
        // that started intent.
        assertTrue(ContextColors.showDefinition(home, "apple"));
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The definition pages are child fragments of the "HORZ_SWIPE" fragment, and the first
        // page is tagged "f0".
        androidx.fragment.app.FragmentManager pages = viewer.getSupportFragmentManager().findFragmentByTag("HORZ_SWIPE")
                .getChildFragmentManager();
        TestSupport.idleUntil("the page", () -> pages.findFragmentByTag("f0") != null);
        WebView web = ((ContentPageFragment) pages.findFragmentByTag("f0")).webView;
        // The page loads its HTML asynchronously, so the test waits for loadDataWithBaseURL before
        // reading the data.
        TestSupport.idleUntil("the page's HTML", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the message, so a failure prints the page that lacks the zoom or
        // the font.
        assertTrue(html, html.contains("font-size:150%") && html.contains("font/Roboto-Regular.ttf"));
    }

    /** History on: opening a word records it; history off: it does not. */
    @Test
    public void historyOffRecordsNoNewHistory() throws Exception {
        HomeActivity home = startWithFruits();
        WordList history = WordList.Companion.getInstance();
        // The history list's instance is read before and after, so the test checks only the change
        // it makes.
        int before = history.getCount();
        assertTrue(ContextColors.showDefinition(home, "apple"));
        assertEquals(before + 1, history.getCount());
        SettingsActivity settings = openSettings(home);
        // The check box defaults to true, so one tap turns history off, as the next line asserts.
        click(settings, "pref_key_shows_history");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("pref_key_shows_history", true));
        assertTrue(ContextColors.showDefinition(home, "banana"));
        // banana was shown, yet the count stays at before + 1, where apple left it.
        assertEquals(before + 1, history.getCount());
    }

    /** Free tier: the premium preferences are locked (disabled, lock icon, check boxes off). */
    @Test
    public void freeTierLocksPremiumPreferences() {
        SettingsActivity settings = openSettings(TestSupport.startHome().get());
        // Each locked key must be disabled and show an icon; the key is the assertion message, so
        // a failure names the row.
        for (String key : new String[]{"pref_word_of_day_dict", "pref_key_voca_slide_loop", "pref_widget_font_size"}) {
            Preference pref = fragment(settings).findPreference(key);
            assertFalse(key, pref.isEnabled());
            assertNotNull(key, pref.getIcon());
        }
        // A locked check box also reads unchecked, whatever it held.
        assertFalse(((CheckBoxPreference) fragment(settings).findPreference("pref_key_voca_slide_loop")).isChecked());
        // Not every row is locked: the auto-pronounce box stays enabled on the free tier.
        assertTrue(fragment(settings).findPreference("pref_key_voca_slide_auto_pronounce").isEnabled());
    }

    /** The external-storage folder, the information rows and the theme list. */
    @Test
    public void otherRowsDoTheirJobs() throws Exception {
        SettingsActivity settings = openSettings(TestSupport.startHome().get());
        File dicts = new File(Environment.getExternalStorageDirectory(), "dicts");
        // mkdirs returns false if the folder already exists, so the test needs a fresh external
        // storage.
        assertTrue(dicts.mkdirs());
        click(settings, "pref_key_dict_ext_path");
        ShadowActivity.IntentForResult tree = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.intent.getAction());
        // The Downloads folder gives no file path here, and nothing is stored.
        String before = DirSettings.getExternalDictRootPath();
        // A Downloads tree gives no file path, so the stored external path must not change.
        shadowOf(settings).receiveResult(tree.intent, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.providers.downloads.documents/tree/downloads")));
        assertEquals(before, DirSettings.getExternalDictRootPath());
        // A primary-volume tree with document id "primary:dicts" resolves to the dicts folder
        // under external storage, which is then stored and shown.
        shadowOf(settings).receiveResult(tree.intent, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Adicts")));
        assertEquals(dicts.getPath(), DirSettings.getExternalDictRootPath());
        assertTrue(fragment(settings).findPreference("pref_key_dict_ext_path").getSummary().toString().endsWith(dicts.getPath()));

        click(settings, "pref_key_open_license");
        Intent help = shadowOf(settings).getNextStartedActivity();
        HelpScreen screen = Robolectric.buildActivity(HelpScreen.class, help).setup().get();
        // The licenses row opens HelpScreen, which loads the bundled asset page into its WebView.
        assertEquals("file:///android_asset/open_source_licenses/license.html",
                shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(settings, "pref_key_purchase");
        assertEquals(StallActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, "pref_key_send_email");
        // The started intent wraps the mail intent in EXTRA_INTENT, so the subject is read from
        // the inner intent.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject carries a bracketed app prefix and a trailing space, ready for the user's
        // text.
        assertEquals("[Dormeno/5.21] ", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        android.app.AlertDialog theme = (android.app.AlertDialog) click(settings, "pref_key_appearance_theme");
        shadowOf(theme.getListView()).performItemClick(1); // dark
        // Picking a theme posts work, so the looper is idled before the saved value and the
        // activity's state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The theme is saved as the string "1" for the dark entry, not as an int.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_key_appearance_theme", ""));
        // Changing the theme recreates the activity, so the old instance is destroyed.
        assertTrue(settings.isDestroyed()); // recreated with the new theme
    }
}
