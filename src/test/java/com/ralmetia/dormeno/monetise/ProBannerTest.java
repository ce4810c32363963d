/*
 * Checks that with the pro tier switched on, neither the search result list nor the definition
 * viewer puts anything in its ad container, and the ads SDK is never initialised. The tier flag is
 * set first, the home screen is started, a word is typed, and once the rows appear the word row is
 * clicked. The viewer is then built from the intent the home screen started, because Robolectric
 * records started activities without launching them.
 */
package com.ralmetia.dormeno.monetise;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AdsSettings;

import com.google.android.gms.ads.MobileAds;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The pro tier (set by the test before the app reads it): no ads start, no banner is created. */
@RunWith(RobolectricTestRunner.class)
public class ProBannerTest {

    @Test
    public void proTierHasNoBanners() {
        // This must come before startHome, since the class expects the tier to be set before the
        // app reads it.
        AdsSettings.INSTANCE.setSupportMe(true);
        HomeActivity home = TestSupport.startHome().get();

        EditText input = home.findViewById(R.id.search_input_field);
        input.setText("apple");
        RecyclerView list = home.findViewById(R.id.search_result_list_view);
        TestSupport.idleUntil("results", () -> list.getChildCount() > 0);
        // The ad container is present in the first row but holds no children. The null status
        // checked next shows MobileAds was never initialised at all.
        assertEquals(0, ((ViewGroup) list.getChildAt(0).findViewById(R.id.ad_container)).getChildCount());
        assertNull(MobileAds.getInitializationStatus());

        // Rows arrive asynchronously, so the test waits until the BannerTest helper finds the
        // apple row before clicking it.
        TestSupport.idleUntil("the word row", () -> BannerTest.wordRow(list, "apple") != null);
        BannerTest.wordRow(list, "apple").performClick();
        Intent next = BannerTest.nextStarted(home);
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, next).setup().get();
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.ad_container)).getChildCount());
    }
}
