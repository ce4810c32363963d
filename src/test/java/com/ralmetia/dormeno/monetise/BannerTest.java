/*
 * Checks that the free tier initialises the ads library on start and places banner containers in
 * the search results and the definition screen. A results row holds an AdView, and the viewer's
 * banner uses the definition reader ad unit. Because no ad loads under the test, both containers
 * stay hidden. nextStarted and wordRow find the screen a tap starts and the row to tap.
 */
package com.ralmetia.dormeno.monetise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free tier: ads start with the app, and banners sit in the results and definition screens. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void freeTierShowsBannerContainers() {
        HomeActivity home = TestSupport.startHome().get();
        // getInitializationStatus is null until initialisation has run.
        TestSupport.idleUntil("ads initialised", () -> MobileAds.getInitializationStatus() != null);

        EditText input = home.findViewById(R.id.search_input_field);
        // Setting the text is enough to start the search, without any submit.
        input.setText("apple");
        RecyclerView list = home.findViewById(R.id.search_result_list_view);
        TestSupport.idleUntil("results", () -> list.getChildCount() > 0);
        ViewGroup rowAds = list.getChildAt(0).findViewById(R.id.ad_container);
        assertTrue(rowAds.getChildAt(0) instanceof AdView);
        // Hidden because no ad has loaded.
        assertNotEquals(View.VISIBLE, rowAds.getVisibility());

        TestSupport.idleUntil("the word row", () -> wordRow(list, "apple") != null);
        wordRow(list, "apple").performClick();
        Intent next = nextStarted(home);
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, next).setup().get();
        ViewGroup viewerAds = viewer.findViewById(R.id.ad_container);
        AdView banner = (AdView) viewerAds.getChildAt(0);
        assertEquals(viewer.getString(R.string.AD_UNIT_DEFINITION_READER_BANNER_ID), banner.getAdUnitId());
        // Lets queued main-thread work run before checking that the container is still hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No ad loads here: the container stays hidden.
        assertNotEquals(View.VISIBLE, viewerAds.getVisibility());
    }

    /** The activity the screen starts (the tap's event is handled on the main thread). */
    static Intent nextStarted(Activity screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out only once, so the value is kept in the
        // array instead of being read again.
        TestSupport.idleUntil("the next screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The shown result row of the word (a tap on it opens the definition screen). */
    static View wordRow(RecyclerView list, String word) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView keyword = list.getChildAt(i).findViewById(R.id.keyword_view);
            // contentEquals compares against the CharSequence, whatever its concrete type.
            if (keyword != null && word.contentEquals(keyword.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
