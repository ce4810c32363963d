/*
 * Follows a free-tier user from the home menu to settings and then to the store screen. Each hop
 * reads the intent Robolectric recorded and builds the next activity from it. With no store
 * available, the stall must end showing its no-products view, with the store list gone, the
 * keep-screen-on flag cleared and the tier unchanged.
 */
package com.ralmetia.dormeno.monetise;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import app.settings.AdsSettings;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A free-tier user opens the store from settings; with no store on the machine it is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void storeFromSettingsShowsUnavailable() {
        HomeActivity home = TestSupport.startHome().get();
        // Robolectric only records the started intent, so the settings activity is built by hand
        // from it.
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        PreferenceFragmentCompat prefs = null;
        // The preference fragment is found by scanning the attached fragments. If none is found,
        // prefs stays null and the click below fails the test with a NullPointerException.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) prefs = (PreferenceFragmentCompat) f;
        }
        // Clicking the purchase preference is expected to start StallActivity.
        prefs.findPreference("pref_key_purchase").performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(StallActivity.class.getName(), next.getComponent().getClassName());
        StallActivity stall = Robolectric.buildActivity(StallActivity.class, next).setup().get();
        View empty = stall.findViewById(R.id.no_products);
        TestSupport.idleUntil("the unavailable state", () -> empty.getVisibility() == View.VISIBLE);
        // The product list is hidden, not just left empty.
        assertEquals(View.GONE, stall.findViewById(R.id.store_list).getVisibility());
        // The progress is over: the screen no longer kept on.
        assertEquals(0, stall.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Failing to reach the store must not grant the pro tier.
        assertFalse(AdsSettings.INSTANCE.isSupportMe());
    }
}
