/*
 * Tests the search tab against two small StarDict dictionaries, plus the bundled sample, for a
 * store count of 3. Each test starts the home screen, waits for the scan to reach the expected
 * count, drives the input field or the menu, and then compares the visible text of every list row
 * against the expected rows. A row reads as the headword followed by a badge. The badge is a count
 * when the word is in several dictionaries, otherwise a two-letter label taken from the title here
 * ("fr", "pl", "We").
 */
package com.ralmetia.dormeno.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.settings.SettingsActivity;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search tab, with two small StarDict dictionaries in the dictionary root. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * This is null until start runs, which finish relies on.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private EditText input;
    private RecyclerView list;

    @Before
    public void writeTwoDictionaries() throws Exception {
        File root = new File(DirSettings.getDictRootPath());
        TestSupport.writeStarDict(root, "fruits", new String[][]{{"grape", "a berry"},
                {"grapefruit", "a citrus"}, {"melon", "a gourd"}});
        TestSupport.writeStarDict(root, "plants", new String[][]{{"grass", "a plant"},
                {"grape", "a vine"}, {"Grape", "a name"}, {"oak", "a tree"}});
    }

    /** Starts the app and waits until the scan has found the bundled sample and the two above. */
    private void start(Intent intent, int dictionaries) {
        // The wait uses the store's dictionary count. Callers pass one more than the dictionaries
        // written here, to include the sample.
        controller = TestSupport.startHome(intent);
        home = controller.get();
        input = home.findViewById(R.id.search_input_field);
        list = home.findViewById(R.id.search_result_list_view);
        TestSupport.idleUntil("the scan", () -> DictStore.Companion.getInstance().getCount() == dictionaries);
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN), 3);
    }

    @After
    public void finish() {
        // If a test failed before start ran, there is no activity to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void typingAPrefixShowsTheHeadwordsOfBothDictionaries() {
        start();
        input.setText("gra");
        awaitRows("grape 2", "grapefruit fr", "grass pl");
        // the badge of a word in two dictionaries unfolds them
        list.getChildAt(0).findViewById(R.id.dict_lang).performClick();
        // Unfolding adds one row per dictionary title under the word, ahead of the rows that
        // follow it.
        awaitRows("grape 2", "fruits", "plants", "grapefruit fr", "grass pl");
    }

    @Test
    public void anUnknownWordShowsTheNotFoundState() {
        start();
        input.setText("zzyzx");
        ImageView icon = home.findViewById(R.id.findImage);
        TestSupport.idleUntil("the grumpy icon", () -> {
            // The main looper is advanced 200 ms on each poll so the icon's change can complete
            // before the drawable is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the icon flips
            return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_grumpy;
        });
    }

    @Test
    public void openingAResultStartsTheViewerAndTheEmptyFieldOnReturnShowsItInHistory() throws Exception {
        start();
        input.setText("gra");
        awaitRows("grape 2", "grapefruit fr", "grass pl");
        Thread.sleep(1100); // list clicks are taken at most once a second
        // The third row is grass, which only plants holds.
        list.getChildAt(2).performClick();
        Intent viewer = awaitStarted();
        assertEquals(DefinitionViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("grass", viewer.getStringExtra("Content"));
        assertEquals(Arrays.asList(indexOf("plants")), viewer.getIntegerArrayListExtra("DictIndices"));
        Thread.sleep(1100);
        list.getChildAt(0).performClick();
        viewer = awaitStarted();
        assertEquals("grape", viewer.getStringExtra("Content"));
        // Both dictionaries are passed to the viewer, in the order of their store indices.
        assertEquals(Arrays.asList(indexOf("fruits"), indexOf("plants")), viewer.getIntegerArrayListExtra("DictIndices"));
        // back from the viewer, the field is cleared and the history shown, the newest first
        controller.pause().stop().restart().resume();
        awaitRows("grape", "grass", "");
        assertEquals("", input.getText().toString());
        // a long press removes a history word; a tap puts one back in the field
        Thread.sleep(1100);
        // A long press removes grape, the newest history entry.
        list.getChildAt(0).performLongClick();
        awaitRows("grass", "");
        Thread.sleep(1100);
        // Tapping the remaining history word fills the field with it and runs a search, which then
        // shows its result row.
        list.getChildAt(0).performClick();
        awaitRows("grass pl");
        assertEquals("grass", input.getText().toString());
    }

    @Test
    public void theSearchKeyOpensTheBaseFormOfAnInflectedWord() {
        start();
        // The capitalised plural must resolve to the lower-case base form "grape", found in both
        // dictionaries.
        input.setText("Grapes");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent viewer = awaitStarted();
        assertEquals("grape", viewer.getStringExtra("Content"));
        assertEquals(Arrays.asList(indexOf("fruits"), indexOf("plants")), viewer.getIntegerArrayListExtra("DictIndices"));
    }

    @Test
    public void withHistoryOffAnOpenedWordIsNotKept() throws Exception {
        // History keeping is switched off before the app starts, so the opened word must not
        // appear in the word list.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_shows_history", false).commit();
        start();
        input.setText("oak");
        awaitRows("oak pl");
        Thread.sleep(1100);
        list.getChildAt(0).performClick();
        assertEquals("oak", awaitStarted().getStringExtra("Content"));
        ArrayList<Word> kept = new ArrayList<>();
        WordList.Companion.getInstance().getList(kept, 0, -1);
        for (Word word : kept) {
            assertNotEquals("oak", word.getName());
        }
    }

    @Test
    public void afterAVisitToAnotherTabTypingStillSearches() {
        start();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // The vocabulary tab removes the search field from the view tree. Selecting the history
        // item brings the search tab back.
        tabs.setSelectedItemId(R.id.menu_vocabulary);
        TestSupport.idleUntil("the vocabulary tab", () -> home.findViewById(R.id.search_input_field) == null);
        tabs.setSelectedItemId(R.id.menu_history);
        TestSupport.idleUntil("the search tab", () -> home.findViewById(R.id.search_input_field) != null);
        // The field and the list are looked up again, because returning to the tab gives new
        // views.
        input = home.findViewById(R.id.search_input_field);
        list = home.findViewById(R.id.search_result_list_view);
        input.setText("mel");
        awaitRows("melon fr");
    }

    @Test
    public void theClearButtonEmptiesTheField() throws Exception {
        start();
        input.setText("melon");
        awaitRows("melon fr");
        View clear = home.findViewById(R.id.clear_button);
        assertEquals(View.VISIBLE, clear.getVisibility());
        Thread.sleep(1100);
        // The clear button is clicked only after a pause longer than a second. The click empties
        // the field and makes the button invisible, but still laid out.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void theSearchedWordExtraIsSearched() {
        // The searched-word extra is typed into the field and then removed from the activity's
        // intent.
        start(new Intent(Intent.ACTION_MAIN).putExtra("searched-word", "gras"), 3);
        assertEquals("gras", input.getText().toString());
        awaitRows("grass pl");
        assertFalse(home.getIntent().hasExtra("searched-word"));
    }

    @Test
    public void withoutHomonymMergeSpellingsThatDifferInCaseAreListedApart() {
        // merged (the default), "Grape" counts in the "grape" row: see the test above
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_homonym_merge", false).commit();
        start();
        input.setText("grap");
        awaitRows("Grape pl", "grape 2", "grapefruit fr");
    }

    @Test
    public void anOnlineDictionaryListsEveryWordAndTheTypedOne() throws Exception {
        // A .clo file in the root adds an online dictionary named Web, which raises the store
        // count to 4. Web then tops the list with the typed text itself and adds one to every
        // count, so grape shows 3 and grapefruit shows 2.
        try (FileWriter clo = new FileWriter(new File(DirSettings.getDictRootPath(), "web.clo"))) {
            clo.write("name=Web\nurl=http://127.0.0.1:9/{word}\n");
        }
        start(new Intent(Intent.ACTION_MAIN), 4);
        input.setText("gra");
        awaitRows("gra We", "grape 3", "grapefruit 2", "grass 2");
        input.setText("zebra");
        awaitRows("zebra We");
    }

    @Test
    public void autoPasteSearchesTheClipboardWhenTheWindowGetsFocus() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_auto_paste_onto_search", true).commit();
        start();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding spaces are trimmed, so the clip is pasted as "oak".
        clipboard.setPrimaryClip(ClipData.newPlainText("", " oak "));
        home.onWindowFocusChanged(true);
        awaitRows("oak pl");
        assertEquals("oak", input.getText().toString());
        // the same clip again, a sentence, or punctuation: nothing is pasted
        for (String clip : new String[]{"oak", "a big oak", "oak."}) {
            input.setText("melon");
            clipboard.setPrimaryClip(ClipData.newPlainText("", clip));
            home.onWindowFocusChanged(true);
            TestSupport.idleUntil("idle", () -> true);
            assertEquals("melon", input.getText().toString());
        }
    }

    @Test
    public void theMenuOpensHistoryFlashcardsAndSettings() {
        start();
        shadowOf(home).clickMenuItem(R.id.menu_history_flashcard);
        assertEquals(FlashcardActivity.class.getName(), awaitStarted().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /**
     * The one-element array lets the lambda keep the intent it took. Each call consumes the next
     * recorded started activity.
     */
    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        TestSupport.idleUntil("a started activity", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * A linear search over the store by exact title match. It returns -1 when no dictionary has
     * that title.
     */
    private static int indexOf(String title) {
        DictStore store = DictStore.Companion.getInstance();
        for (int i = 0; i < store.getCount(); i++) {
            DictInfo info = new DictInfo();
            if (store.getDictInfoAt(i, info) && info.title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** The visible texts of each shown row, joined by a space. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /**
     * Texts are collected depth-first in layout order, each followed by a space.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void awaitRows(String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            TestSupport.idleUntil("rows " + want, () -> rows().equals(want));
        } catch (AssertionError e) {
            // If the wait times out, the rows are compared once more so the failure message shows
            // the expected and actual rows side by side.
            assertEquals(want, rows());
        }
    }
}
