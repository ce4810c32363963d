package com.ralmetia.dormeno.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.DirectoryPicker;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from the search tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Home -> search tab menu -> Settings. */
    static SettingsActivity openSettings(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static PreferenceFragmentCompat fragment(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps a preference row; returns the dialog it shows, if any. */
    static AlertDialog click(SettingsActivity settings, String key) {
        PreferenceFragmentCompat fragment = fragment(settings);
        fragment.findPreference(key).performClick();
        TestSupport.idleUntil("the click", () -> true);
        for (androidx.fragment.app.Fragment f : fragment.getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void userNameShowsInHomeHeader() {
        HomeActivity home = TestSupport.startHome().get();
        SettingsActivity settings = openSettings(home);
        AlertDialog dialog = click(settings, "pref_key_appearance_user_name");
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Bob");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView title = home.findViewById(R.id.toolbar_title);
        TestSupport.idleUntil("the header", () -> title.getText().toString().startsWith("Bob's"));
    }

    @Test
    public void timeRangeIsSavedAndShown() {
        SettingsActivity settings = openSettings(TestSupport.startHome().get());
        AlertDialog dialog = click(settings, "pref_time_range");
        nl.joery.timerangepicker.TimeRangePicker picker = dialog.findViewById(R.id.picker);
        picker.setStartTimeMinutes(8 * 60);
        picker.setEndTimeMinutes(17 * 60 + 30);
        System.out.println("DBG " + picker.getStartTimeMinutes() + " " + picker.getEndTimeMinutes());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil("the dialog closing", () -> !dialog.isShowing());
        System.out.println("DBG2 " + PreferenceManager.getDefaultSharedPreferences(settings).getAll());
        assertEquals(8 * 60 * 1440 + 17 * 60 + 30,
                PreferenceManager.getDefaultSharedPreferences(settings).getInt("pref_time_range", 0));
        assertEquals("8:00 \u2013 17:30", fragment(settings).findPreference("pref_time_range").getSummary().toString());
    }

    @Test
    public void dictionaryFolderPickedIsScanned() throws Exception {
        HomeActivity home = TestSupport.startHome().get();
        File folder = new File(home.getFilesDir(), "mydicts");
        TestSupport.writeStarDict(folder, "fruits", new String[][]{{"apple", "a fruit"}});
        SettingsActivity settings = openSettings(home);
        click(settings, "pref_key_dict_path");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(6, request.requestCode);
        DirectoryPicker picker = Robolectric.buildActivity(DirectoryPicker.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // From the current folder up to its parent, then into mydicts, then select it.
        while (!picker.currentDir.equals(home.getFilesDir())) {
            shadowOf(list).performItemClick(0);
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals("mydicts/")) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        Thread.sleep(3100); // the scan request is throttled (3 s) after the start's scan
        picker.findViewById(R.id.select_button).performClick();
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(folder.getPath(), DirSettings.getDictRootPath());
        TestSupport.idleUntil("the new folder's scan", () -> {
            ArrayList<DictInfo> dicts = new ArrayList<>();
            DictStore.Companion.getInstance().getDictList(dicts);
            for (DictInfo d : dicts) System.out.println("DBG " + d.title + " " + d.path);
            return dicts.size() == 1 && dicts.get(0).title.equals("fruits");
        });
        assertTrue(fragment(settings).findPreference("pref_key_dict_path").getSummary().toString().contains(folder.getPath()));
    }
}
