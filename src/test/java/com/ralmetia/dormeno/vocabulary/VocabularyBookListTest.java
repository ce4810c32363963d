/*
 * Covers the vocabulary tab's book list. It checks that the first run brings the sample book and
 * its .db file in the config path. It creates a book and refuses a duplicate name, renames the
 * sample, and deletes it through selection mode. It exports the sample to a .wordlist file and
 * imports it back as a new book, and checks which files import refuses. It also tests the shortcut
 * creator. Messages shown to the user are caught by subscribing to AlertMessage events on EventBus
 * around each action. Import goes through DirectoryPicker, whose result the test supplies with
 * receiveResult.
 */
package com.ralmetia.dormeno.vocabulary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.DirectoryPicker;
import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity;

import app.dialog.AlertMessage;
import app.events.EventBus;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vocabulary tab's book list: the sample book, create, rename, delete, export and import. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyBookListTest {
    /**
     * Rows are found by exact text, so this must match the sample book's title character for
     * character.
     */
    private static final String SAMPLE = "Parts of the Body in English (Sample)";

    @Test
    public void sampleBookComesWithTheFirstRun() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        // The sample holds 45 words, none learned yet.
        assertEquals("0 / 45", counts(home.get(), SAMPLE));
        // The sample book is stored as BodyParts_Sample.db under the config path.
        assertTrue(new File(DirSettings.getConfigPath(), "BodyParts_Sample.db").isFile());
    }

    @Test
    public void createBookAndRefuseADuplicateName() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        shadowOf(home.get()).clickMenuItem(R.id.menu_create_empty);
        answerPrompt("Animals");
        // A new book starts empty, so both counts are zero.
        assertEquals("0 / 0", counts(home.get(), "Animals"));

        List<String> alerts = new ArrayList<>();
        // The subscription is made before the second create so the alert can't be missed. It is
        // disposed right after so later events are not collected.
        Disposable watch = EventBus.ofType(AlertMessage.class).subscribe(a -> alerts.add(a.message));
        shadowOf(home.get()).clickMenuItem(R.id.menu_create_empty);
        answerPrompt("Animals");
        watch.dispose();
        // The collected alerts are the failure message, so a wrong or missing alert shows what did
        // arrive.
        assertTrue(alerts.toString(), alerts.contains(home.get().getString(R.string.error_duplicate_wordlist_name)));
    }

    @Test
    public void renameBook() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        waitForBookRow(home.get(), SAMPLE).findViewById(R.id.change_title_button).performClick();
        answerPrompt("Body");
        assertEquals("0 / 45", counts(home.get(), "Body"));
        // After the rename no row shows the old title.
        assertNull(bookRow(home.get(), SAMPLE));
    }

    @Test
    public void deleteSelectedBook() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        shadowOf(home.get()).clickMenuItem(R.id.menu_enter_selection_mode);
        View box = waitForBookRow(home.get(), SAMPLE).findViewById(R.id.check_box);
        // The check boxes appear only after selection mode starts, so the click waits for them to
        // be visible.
        TestSupport.idleUntil("check boxes", () -> box.getVisibility() == View.VISIBLE);
        box.performClick();
        shadowOf(home.get()).clickMenuItem(R.id.menu_delete_selected);
        // Deleting asks for confirmation before anything is removed.
        confirm();
        TestSupport.idleUntil("the book gone", () -> bookRow(home.get(), SAMPLE) == null);
        // Deleting the book also removes its .db file.
        assertFalse(new File(DirSettings.getConfigPath(), "BodyParts_Sample.db").exists());
    }

    @Test
    public void exportBookThenImportItAsANewBook() throws Exception {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        waitForBookRow(home.get(), SAMPLE).findViewById(R.id.buttonSeeWords).performClick();
        ActivityController<VocabularyActivity> book = open(home, VocabularyActivity.class);
        TestSupport.idleUntil("the words", () -> ((android.view.ViewGroup) book.get().findViewById(R.id.history_list_view)).getChildCount() > 0);
        shadowOf(book.get()).clickMenuItem(R.id.export_file);
        // The export prompt proposes a path in its input, which the test reads before confirming
        // so it knows where the file will go.
        String path = ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.message_input)).getText().toString();
        File file = new File(path);
        confirm();
        // The wait ends only on a file with content, not just one that has been created.
        TestSupport.idleUntil("the export", () -> file.isFile() && file.length() > 0);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The export writes one word per line, so the sample's 45 words give 45 lines.
        assertEquals(45, lines.size());
        back(book, home);

        // The message is the count followed by the item_imported text, here "45" plus that text.
        assertEquals("45" + home.get().getString(R.string.item_imported), importFile(home, file));
        // The new book is named after the file without ".wordlist". The sample is kept, so both
        // books show 0 / 45.
        String title = file.getName().replace(".wordlist", "");
        assertEquals("0 / 45", counts(home.get(), title));
        assertEquals("0 / 45", counts(home.get(), SAMPLE));
    }

    @Test
    public void importRefusesOtherFilesTakenNamesAndEmptyLists() throws Exception {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File empty = new File(dir, "Trees.wordlist");
        // This file holds only a space and blank lines, so it has no words.
        Files.write(empty.toPath(), " \n\n".getBytes(StandardCharsets.UTF_8));
        File notes = new File(dir, "Trees.txt");
        Files.write(notes.toPath(), "oak\n".getBytes(StandardCharsets.UTF_8));
        // The name BodyParts_Sample matches the sample book's stored file name, so importing it
        // meets the duplicate-name check.
        File taken = new File(dir, "BodyParts_Sample.wordlist");
        Files.write(taken.toPath(), "arm\n".getBytes(StandardCharsets.UTF_8));
        // A file not ending in .wordlist is refused with the wrong-filename message.
        assertEquals(home.get().getString(R.string.msg_import_wrong_filename), importFile(home, notes));
        assertEquals(home.get().getString(R.string.error_duplicate_wordlist_name), importFile(home, taken));
        // A list with only blanks fails to import as a whole.
        assertEquals(home.get().getString(R.string.vocabulary_import_failure), importFile(home, empty));
        // The refused list takes no name: once it holds words, it comes in.
        Files.write(empty.toPath(), "\uFEFFoak \r\nelm\n".getBytes(StandardCharsets.UTF_8));
        // The content has a byte order mark, a trailing space and a CRLF line end, and still
        // yields two words, oak and elm, so these are stripped.
        assertEquals("2" + home.get().getString(R.string.item_imported), importFile(home, empty));
        // The book takes its title, Trees, from the file name.
        assertEquals("0 / 2", counts(home.get(), "Trees"));
    }

    /** Imports file through the book list's menu; returns the message the user gets. */
    private static String importFile(ActivityController<HomeActivity> home, File file) {
        // The permission is granted first, so it is already held when the import menu item runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> alerts = new ArrayList<>();
        Disposable watch = EventBus.ofType(AlertMessage.class).subscribe(a -> alerts.add(a.message));
        shadowOf(home.get()).clickMenuItem(R.id.menu_import_file);
        // The import menu starts DirectoryPicker for a result, and the test takes that request
        // instead of running the picker.
        ShadowActivity.IntentForResult picker = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(DirectoryPicker.class.getName(), picker.intent.getComponent().getClassName());
        // The picker answers with the file the user tapped.
        shadowOf(home.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("chosenDir", file.getPath()));
        // waitFor moves the clock on until at least one alert has arrived.
        waitFor("a message", () -> !alerts.isEmpty());
        watch.dispose();
        // Only the first message is returned, and any later ones are ignored.
        return alerts.get(0);
    }

    @Test
    public void shortcutCreatorAnswersWithTheHistoryFlashcards() {
        // Started with ACTION_CREATE_SHORTCUT, the creator must answer at once with RESULT_OK and
        // an intent that carries a FlashcardActivity shortcut and the shortcut label, and then
        // finish.
        Activity creator = Robolectric.buildActivity(ShortcutCreatorActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        Intent result = shadowOf(creator).getResultIntent();
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertNotNull(shortcut);
        assertEquals(FlashcardActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(creator.getString(R.string.shortcut_label), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(creator.isFinishing());
    }
}
