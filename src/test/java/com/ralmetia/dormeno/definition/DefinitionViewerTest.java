package com.ralmetia.dormeno.definition;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefinitionViewerTest {
    @Test
    public void wordInTwoDictionariesOpensOnePageEach() throws Exception {
        ShadowLog.stream = System.out;
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo");
        TestSupport.writeStarDict(new File(root, "fruits"), "Fruits", new String[][]{{"quince", "a yellow fruit"}, {"banana", "yellow"}});
        TestSupport.writeStarDict(new File(root, "trees"), "Trees", new String[][]{{"quince", "a tree of the rose family"}});
        HomeActivity home = TestSupport.startHome().get();
        assertTrue(ContextColors.showDefinition(home, "quince"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, intent).setup().get();
        ViewPager2 pager = viewer.findViewById(R.id.pager);
        System.out.println("EXTRAS " + intent.getExtras() + " " + intent.getIntegerArrayListExtra("DictIndices") + " pager=" + pager + " adapter=" + (pager == null ? null : pager.getAdapter()));
        if (pager != null && pager.getAdapter() != null) System.out.println("COUNT " + pager.getAdapter().getItemCount());
        TestSupport.idleUntil("two pages", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        WebView page = viewer.findViewById(R.id.webView);
        TestSupport.idleUntil("first page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        System.out.println("HTML " + shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
