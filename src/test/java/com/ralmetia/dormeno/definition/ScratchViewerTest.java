package com.ralmetia.dormeno.definition;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchViewerTest {
    @Test
    public void lifecycle() throws Exception {
        ShadowLog.stream = System.out;
        ViewerTests.writeDictionaries();
        ViewerTests.home = TestSupport.startHome().get();
        ContextColors.showDefinition(ViewerTests.home, "quince");
        Intent intent = shadowOf(ViewerTests.home).getNextStartedActivity();
        ActivityController<DefinitionViewerActivity> c = Robolectric.buildActivity(DefinitionViewerActivity.class, intent).setup();
        WebView p = ViewerTests.page(c.get(), 1);
        System.out.println("SCRATCH recreate");
        c.recreate();
        TestSupport.idleUntil("x", () -> true);
        ViewPager2 pager = c.get().findViewById(R.id.pager);
        System.out.println("SCRATCH pager " + pager.getCurrentItem() + " " + pager.getAdapter().getItemCount());
        WebView p2 = ViewerTests.page(c.get(), 0);
        System.out.println("SCRATCH switch");
        c.get().findViewById(R.id.menu_button).performClick();
        c.get().findViewById(R.id.button_switching).performClick();
        TestSupport.idleUntil("x", () -> true);
        c.recreate();
        TestSupport.idleUntil("x", () -> true);
        System.out.println("SCRATCH frag " + c.get().getSupportFragmentManager().getFragments());
        System.out.println("SCRATCH back");
        c.get().onBackPressed();
        TestSupport.idleUntil("x", () -> true);
        c.pause().stop().destroy();
        System.out.println("SCRATCH done");
    }
}
