/*
 * Robolectric tests of the home screen: the header title built from the stored user name, the size
 * of the bottom navigation, and the subtitle that follows the selected tab.
 */
package com.ralmetia.dormeno;

import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void headerShowsUserNameAppNameAndVersion() {
        // The name is stored with surrounding spaces and a newline. commit writes it
        // synchronously, so it is in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pref_key_appearance_user_name", "  Ann \n").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        TextView title = activity.findViewById(R.id.toolbar_title);
        // The expected title shows the stored name trimmed before the possessive is added.
        assertEquals("Ann's DormeNo 5.21", title.getText().toString());
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(3, navigation.getMenu().size());
        assertTrue(activity.getApplication() instanceof DormeNoApp);
    }

    @Test
    public void subtitleNamesEachTabWithTheCountItPublishes() {
        HomeActivity activity = TestSupport.startHome().get();
        TextView subtitle = activity.findViewById(R.id.toolbar_subtitle);
        awaitSubtitle(subtitle, "Search");
        activity.findViewById(R.id.menu_vocabulary).performClick();
        // Each tab switch must change the subtitle to the tab's name plus its count. The
        // Dictionaries check below expects the singular form for a count of one.
        awaitSubtitle(subtitle, "Vocabulary: 2 vocabulary books");
        activity.findViewById(R.id.menu_dictionaries).performClick();
        awaitSubtitle(subtitle, "Dictionaries: 1 dictionary");
    }

    private static void awaitSubtitle(TextView subtitle, String text) {
        TestSupport.idleUntil("the subtitle " + text, () -> {
            // Each poll advances the main looper by 100 ms of virtual time, so delayed posts and
            // animations get a chance to run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // contentEquals compares the text as a CharSequence. Requiring full alpha together
            // with visibility means any fade-in has finished.
            return text.contentEquals(subtitle.getText()) && subtitle.getVisibility() == TextView.VISIBLE
                    && subtitle.getAlpha() == 1f;
        });
    }
}
