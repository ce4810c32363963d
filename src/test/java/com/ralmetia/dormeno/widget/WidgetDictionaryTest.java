/*
 * Checks that choosing a dictionary for the second word-of-day widget in the settings redraws a
 * placed widget with a word from that dictionary. The test first sets the support-me flag and
 * writes a two-entry StarDict dictionary under files/DormeNo/fruits. It then opens the settings
 * from the home screen and registers a widget with Robolectric's ShadowAppWidgetManager. Only then
 * does it pick "fruits" from the preference's list dialog and read the widget's views.
 */
package com.ralmetia.dormeno.widget;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.SettingsActivity;
import com.ralmetia.dormeno.settings.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pro tier (the test's own call): the widget's dictionary is chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDictionaryTest {
    @Test
    public void chosenDictionaryRefreshesTheWidget() throws Exception {
        // commit writes at once, unlike apply, so the flag is already stored when the home screen
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("support-me", true).commit();
        TestSupport.writeStarDict(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo/fruits"),
                "fruits", new String[][]{{"apple", "a fruit"}, {"apples", "a fruit"}});
        SettingsActivity settings = SettingsTest.openSettings(TestSupport.startHome().get());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(settings));
        // The widget must exist before the choice is made, so that the refresh has a view to
        // redraw.
        int id = widgets.createWidget(WordOfDayWidget2.class, R.layout.widget_word_of_day2);

        ListPreference pref = SettingsTest.fragment(settings).findPreference("pref_word_of_day2_dict");
        // A disabled preference ignores clicks, so the dialog could not open without this.
        assertTrue(pref.isEnabled());
        // ListPreference lists its entries in order, so this index is the row to click in the
        // dialog.
        int fruits = Arrays.asList(pref.getEntries()).indexOf("fruits");
        AlertDialog dialog = (AlertDialog) SettingsTest.click(settings, "pref_word_of_day2_dict");
        shadowOf(dialog.getListView()).performItemClick(fruits);
        // The condition holds at once, so this only lets idleUntil's idling run before the
        // widget's view is read.
        TestSupport.idleUntil("the refresh", () -> true);
        View view = widgets.getViewFor(id);
        assertTrue(((TextView) view.findViewById(R.id.widget_word)).getText().toString().startsWith("apple"));
        assertEquals("a fruit", ((TextView) view.findViewById(R.id.widget_definition)).getText().toString());
    }
}
