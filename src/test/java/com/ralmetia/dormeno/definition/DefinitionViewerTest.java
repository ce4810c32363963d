/*
 * Robolectric tests for DefinitionViewerActivity, each starting from dictionaries written by
 * ViewerTests. They cover opening a word as one pager page per matching dictionary, routing links
 * through the page's WebContentClient, find in page, bookmarks and vocabulary books, looking up
 * copied or selected text, and online dictionary pages. Page lookups, HTML reads and the list of
 * shown alerts come from the ViewerTests helpers. Two pieces of state outlive a single test: the
 * static engineCalls log and the WordList singleton, which is why the bookmark test first removes
 * "quince".
 */
package com.ralmetia.dormeno.definition;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.vocabulary.WordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.MessageDialog;
import app.dormeno.tasks.ContentPageFragment;
import app.ui.dict.DictListDialog;
import app.ui.dict.WordPickerDialog;
import app.webview.JavascriptBridge;
import app.webview.WebContentClient;

import static com.ralmetia.dormeno.definition.ViewerTests.alerts;
import static com.ralmetia.dormeno.definition.ViewerTests.html;
import static com.ralmetia.dormeno.definition.ViewerTests.open;
import static com.ralmetia.dormeno.definition.ViewerTests.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefinitionViewerTest {
    @Test
    public void wordInTwoDictionariesOpensOnePageEach() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = open("quince");
        ViewPager2 pager = viewer.findViewById(R.id.pager);
        // "quince" is in both written dictionaries, so the adapter holds two pages and the tabs
        // carry the dictionary names in that order.
        assertEquals(2, pager.getAdapter().getItemCount());
        TabLayout tabs = viewer.findViewById(R.id.pager_title_strip);
        assertEquals("Fruits", tabs.getTabAt(0).getText());
        assertEquals("Trees", tabs.getTabAt(1).getText());
        assertTrue(html(page(viewer, 0)).contains("a yellow fruit"));
        assertTrue(html(page(viewer, 1)).contains("a tree of the rose family"));
    }

    @Test
    public void krefLinkOpensTheLinkedWord() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = open("quince");
        WebView webView = page(viewer, 0);
        // The space in the target word travels percent-encoded in the link; the started viewer
        // receives it decoded as "pear tree".
        String link = "kref:pear%20tree";
        assertTrue(html(webView).contains("href=\"" + link + "\""));
        WebContentClient client = (WebContentClient) shadowOf(webView).getWebViewClient();
        // True means the client handled the kref link itself by starting a new viewer, instead of
        // letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(DefinitionViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pear tree", next.getStringExtra("Content"));
    }

    /** Records what the page hands its WebView engine for find in page (no engine runs here). */
    private static final List<Object[]> engineCalls = new ArrayList<>();

    /**
     * Replaces the WebView's private mProvider with a dynamic proxy over
     * android.webkit.WebViewProvider. The proxy logs each call's method name and first argument
     * into engineCalls, then forwards the call to the original provider, so the WebView behaves as
     * before. It must run before the search is started, or findAllAsync and setFindListener go
     * unrecorded.
     */
    private static void recordEngine(WebView webView) throws Exception {
        Object engine = ReflectionHelpers.getField(webView, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Methods without arguments get a null second slot; only the first argument is
                    // kept, which is the search text for findAllAsync and the listener for
                    // setFindListener.
                    engineCalls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.invoke(engine, args);
                }));
    }

    @Test
    public void findInPageFindsTextAndJumpShowsTheChosenDictionary() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = open("quince");
        WebView webView = page(viewer, 0);
        recordEngine(webView);
        List<String> alerts = alerts();
        // The menu button reveals the find button, which opens a MessageDialog prompting for the
        // search text.
        viewer.findViewById(R.id.menu_button).performClick();
        viewer.findViewById(R.id.button_find_in).performClick();
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.message_input)).setText("fruit");
        prompt.findViewById(R.id.message_positive).performClick();
        // The search reaches the engine through the main looper, so the test idles until
        // findAllAsync shows up in the log.
        TestSupport.idleUntil("the search", () -> engineCalls.stream().anyMatch(c -> c[0].equals("findAllAsync")));
        assertTrue(engineCalls.stream().anyMatch(c -> c[0].equals("findAllAsync") && "fruit".equals(c[1])));
        // the WebView reports its matches to the listener the page set
        WebView.FindListener listener = (WebView.FindListener) engineCalls.stream()
                .filter(c -> c[0].equals("setFindListener")).reduce((a, b) -> b).get()[1];
        // Simulates the engine reporting active match 0 of 2, counting done. The page turns the
        // count into the find_matches alert with 2 filled in.
        listener.onFindResultReceived(0, 2, true);
        assertTrue(alerts.toString(), alerts.contains(viewer.getString(R.string.find_matches, 2)));

        viewer.findViewById(R.id.menu_button).performClick();
        viewer.findViewById(R.id.button_jump).performClick();
        // Idling lets the DictListDialog fragment transaction commit before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment list = (DialogFragment) viewer.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DictListDialog).findFirst().get();
        RecyclerView rows = list.requireView().findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        // Row 1 is the second dictionary, "Trees", so the pager should move to page 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewPager2 pager = viewer.findViewById(R.id.pager);
        TestSupport.idleUntil("the jump", () -> pager.getCurrentItem() == 1);

        // Rotated while the jump list shows: the system re-creates the list, which closes unanswered.
        ActivityController<DefinitionViewerActivity> rotated =
                Robolectric.buildActivity(DefinitionViewerActivity.class, viewer.getIntent()).setup();
        rotated.get().findViewById(R.id.menu_button).performClick();
        rotated.get().findViewById(R.id.button_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() simulates a configuration change; afterwards no DictListDialog may remain
        // among the fragments.
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rotated.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DictListDialog));
        rotated.pause().stop().destroy();
    }

    @Test
    public void viewerStartedWithoutAWordTellsAndCloses() {
        TestSupport.startHome();
        List<String> alerts = alerts();
        // The intent carries no "Content" extra, so the viewer has no word to look up.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), DefinitionViewerActivity.class);
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, plain).setup().get();
        // The viewer finishes during setup and shows the dv_no_match_dict alert.
        assertTrue(viewer.isFinishing());
        assertTrue(alerts.toString(), alerts.contains(viewer.getString(R.string.dv_no_match_dict)));
    }

    @Test
    public void bookmarkAndVocabularyBook() throws Exception {
        ViewerTests.writeDictionaries();
        // with the history off the opened word is not in the history list
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_shows_history", false).commit();
        WordList history = WordList.Companion.getInstance();
        history.removeWord("quince"); // the other tests of this class look it up
        DefinitionViewerActivity viewer = open("quince");
        // The count is taken after opening. With history off, opening adds nothing, so bookmarking
        // is expected to add exactly one entry.
        int words = history.getCount();
        View star = viewer.findViewById(R.id.bookmark);
        star.performClick();
        // Idling a full second lets the queued work after the star click finish before the state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(history.isBookmarked("quince"));
        assertEquals(words + 1, history.getCount());
        assertEquals(1, history.getBookmarkedCount());
        // A bookmarked word leaves the star at translation 0; after un-bookmarking it sits above
        // that, with a negative translationY.
        assertEquals(0f, star.getTranslationY(), 0f);
        star.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(history.isBookmarked("quince"));
        assertEquals(0, history.getBookmarkedCount());
        assertTrue(star.getTranslationY() < 0f);

        // Two rounds on the same first book. In round one (add = 1) picking it adds the word, so
        // vocabIndexes contains 0. In round two (add = 0) picking it again removes the word, so 0
        // is gone.
        for (int add = 1; add >= 0; add--) {
            viewer.findViewById(R.id.button_add_to_vocab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            WordPickerDialog picker = (WordPickerDialog) viewer.getSupportFragmentManager().findFragmentByTag("dialog");
            GridView books = picker.requireView().findViewById(R.id.list_view);
            // The picker's click handler is called directly for position 0, with a row view built
            // from the adapter.
            picker.onItemClick(books, books.getAdapter().getView(0, null, books), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(add == 1, viewer.vocabIndexes.contains(0));
        }
    }

    @Test
    public void copiedWordIsLookedUp() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = open("quince");
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip alone triggers a lookup: the viewer starts a new viewer for the
        // copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("word", "pear tree"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals("pear tree", next.getStringExtra("Content"));
        // text selected in the page: a touch asks the page for it, the page hands it to "DormeNo"
        WebView webView = page(viewer, 1);
        // An ACTION_DOWN at (5, 5) makes the page ask its script for the selection. The script's
        // answer is simulated by calling the "DormeNo" bridge directly, and the padded " quince "
        // arrives trimmed.
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("javascript:transferSelectedText()", shadowOf(webView).getLastLoadedUrl());
        ((JavascriptBridge) shadowOf(webView).getJavascriptInterface("DormeNo")).onTextSelected(" quince ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("quince", shadowOf(viewer).getNextStartedActivity().getStringExtra("Content"));
        List<String> alerts = alerts();
        // "zzzz" is in no dictionary, so the copied text yields the
        // error_failed_to_find_copied_word alert instead of a new viewer.
        clipboard.setPrimaryClip(ClipData.newPlainText("word", "zzzz"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alerts.contains(viewer.getString(R.string.error_failed_to_find_copied_word)));
    }

    @Test
    public void onlineDictionaryPageLoadsFromItsUrl() throws Exception {
        ViewerTests.writeDictionaries();
        // Adds an online dictionary as a .clo file of key=value lines. The url template holds
        // {word} and {deflang}; with lang=en-fr these become quince and fr. The file also sets the
        // contentid and style applied after loading, and makes a third page.
        Files.write(new File(ViewerTests.dictRoot(), "web.clo").toPath(), ("name=Web Lexicon\n"
                + "url=http://127.0.0.1:8/define?q={word}&to={deflang}\ncontentid=entry\nstyle=p{color:red}\nlang=en-fr\n").getBytes());
        DefinitionViewerActivity viewer = open("quince");
        ViewPager2 pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2 creates page fragments only as they come into view. Switching to page 2
        // creates the online fragment, and the test idles until it has loaded a URL.
        pager.setCurrentItem(2, false);
        TestSupport.idleUntil("the online page", () -> onlinePage(viewer) != null && shadowOf(onlinePage(viewer).webView).getLastLoadedUrl() != null);
        ContentPageFragment online = onlinePage(viewer);
        WebView webView = online.webView;
        assertEquals("http://127.0.0.1:8/define?q=quince&to=fr", shadowOf(webView).getLastLoadedUrl());
        assertEquals("p{color:red}", online.onlineStyle);
        // once loaded, only the dictionary's content element is left shown
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8/define?q=quince&to=fr");
        assertEquals("javascript:___hideAllExcept('entry')", shadowOf(webView).getLastLoadedUrl());
        // The open-externally button starts an activity whose data is the same resolved URL.
        online.requireView().findViewById(R.id.openExternalButton).performClick();
        assertEquals("http://127.0.0.1:8/define?q=quince&to=fr", shadowOf(viewer).getNextStartedActivity().getDataString());
    }

    /**
     * The pager's pages are child fragments of the fragment tagged "HORZ_SWIPE". "f2" is the tag
     * FragmentStateAdapter gives the page with item id 2, the third page.
     */
    private static ContentPageFragment onlinePage(DefinitionViewerActivity viewer) {
        return (ContentPageFragment) viewer.getSupportFragmentManager().findFragmentByTag("HORZ_SWIPE")
                .getChildFragmentManager().findFragmentByTag("f2");
    }

    @Test
    public void linkRouting() throws Exception {
        ViewerTests.writeDictionaries();
        DefinitionViewerActivity viewer = open("quince");
        WebView webView = page(viewer, 0);
        WebContentClient client = (WebContentClient) shadowOf(webView).getWebViewClient();
        List<String> alerts = alerts();
        // outside links go to the browser, pages of the definition load in place
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/quince"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(viewer.getApplication()).getNextStartedActivity().getAction());
        // False leaves local file pages of the definition to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///tmp/_content_seq_1.html"));
        // no voice file, and speech without a language for the headword
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://_prnce_br"));
        assertTrue(alerts.contains(viewer.getString(R.string.dv_no_match_common_voice)));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://_prnce_tts"));
        assertTrue(alerts.contains(viewer.getString(R.string.msg_err_headword_lang_not_set)));
    }
}
