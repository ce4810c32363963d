/*
 * Test helpers for the definition viewer. They write two StarDict dictionaries under the app's
 * files folder, start the home screen, open a word through ContextColors.showDefinition, and build
 * the viewer from the intent that call starts. The home activity and every viewer controller are
 * kept in static fields, so open must run before show, and closeAll ends all the viewers at a
 * test's end. page and html read a swiped page's WebView content once it has loaded. alerts
 * collects the alert messages published on the EventBus.
 */
package com.ralmetia.dormeno.definition;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AlertMessage;
import app.dormeno.tasks.ContentPageFragment;
import app.events.EventBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The viewer tests' start: dictionaries, the app, a word opened as a search result opens it. */
final class ViewerTests {
    static HomeActivity home;
    private static final List<ActivityController<DefinitionViewerActivity>> opened = new ArrayList<>();

    private ViewerTests() {
    }

    static File dictRoot() {
        // Dictionaries live in the DormeNo folder of the app's files directory, which is the root
        // writeDictionaries fills.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo");
    }

    /** "Fruits" (HTML entries, one with a link) and "Trees", both with "quince". */
    static void writeDictionaries() throws Exception {
        File fruits = TestSupport.writeStarDict(new File(dictRoot(), "fruits"), "Fruits", new String[][]{
                {"quince", "a yellow fruit, see <a href=\"bword://pear tree\">pear</a>"}, {"pear tree", "a tree"}});
        // Rewrites every "=m" in the file writeStarDict returns as "=h", which makes Fruits'
        // entries HTML so its link works; Trees is left as written.
        Files.write(fruits.toPath(), new String(Files.readAllBytes(fruits.toPath())).replace("=m", "=h").getBytes());
        TestSupport.writeStarDict(new File(dictRoot(), "trees"), "Trees", new String[][]{{"quince", "a tree of the rose family"}});
    }

    /** Starts the app over the dictionaries written so far and opens word in the viewer. */
    static DefinitionViewerActivity open(String word) {
        // Kept in the static field so that later show calls reuse this running app.
        home = TestSupport.startHome().get();
        return show(word);
    }

    /** Opens word from the running app's search tab. */
    static DefinitionViewerActivity show(String word) {
        assertTrue(ContextColors.showDefinition(home, word));
        // Takes the intent showDefinition started from the shadow; building the viewer with it and
        // calling setup runs it through create, start and resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<DefinitionViewerActivity> viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, intent).setup();
        // Recorded so that closeAll can end its lifecycle.
        opened.add(viewer);
        return viewer.get();
    }

    /** Leaves the viewers opened (the player shared by the app's viewers is then released). */
    static void closeAll() {
        // Pause, stop, destroy is the order a real activity goes through. Clearing the list keeps
        // a later call from closing them twice.
        opened.forEach(viewer -> viewer.pause().stop().destroy());
        opened.clear();
    }

    /** The swipe viewer's page at position, once its definition is loaded. */
    static WebView page(DefinitionViewerActivity viewer, int position) {
        ViewPager2 pager = viewer.findViewById(R.id.pager);
        // Passing false jumps without smooth scrolling, so the page is created on the next idle.
        pager.setCurrentItem(position, false);
        // A one-element array lets the lambda hand the found fragment out.
        Fragment[] page = new Fragment[1];
        // The pager's fragments are children of the HORZ_SWIPE fragment and are tagged "f" plus
        // the position, e.g. "f1" for position 1.
        TestSupport.idleUntil("page " + position, () -> (page[0] = viewer.getSupportFragmentManager()
                .findFragmentByTag("HORZ_SWIPE").getChildFragmentManager().findFragmentByTag("f" + position)) != null);
        WebView webView = ((ContentPageFragment) page[0]).webView;
        // Waits until the page has called loadDataWithBaseURL, so that html reads real content.
        TestSupport.idleUntil("page " + position + " loaded", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return webView;
    }

    static String html(WebView webView) {
        // Only the last load is seen; an earlier one has been replaced.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** The alert texts published from now on. */
    static List<String> alerts() {
        List<String> alerts = new ArrayList<>();
        // The subscription is never disposed, so the list keeps growing for the rest of the test.
        EventBus.ofType(AlertMessage.class).subscribe(message -> alerts.add(message.message));
        return alerts;
    }
}
