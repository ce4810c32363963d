/*
 * User-level steps shared by the vocabulary tests. It starts HomeActivity on the vocabulary tab
 * and finds rows by exact text with a depth-first search. It reads a book's counts and answers
 * MessageDialog prompts. It moves between activities by driving ActivityController lifecycles by
 * hand. open and back are used in pairs: open builds the next activity from the caller's recorded
 * intent and then pauses and stops the caller, while back ends the top screen and restarts and
 * resumes the caller. Waits go through TestSupport.idleUntil, and waitFor also moves the main
 * looper's clock on each poll.
 */
package com.ralmetia.dormeno.vocabulary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the vocabulary tests do as a user: find rows by text, answer prompts, move between screens. */
final class VocabScreens {
    private VocabScreens() {
    }

    /** Starts the app on a screen tall enough to lay out every book row, on the vocabulary tab. */
    static ActivityController<HomeActivity> homeOnVocabularyTab() {
        // The qualifiers are set before the activity is started so it is created at 480 by 1600
        // dp. On a shorter screen fewer book rows would be laid out, and row lookups only see
        // laid-out children.
        RuntimeEnvironment.setQualifiers("w480dp-h1600dp");
        ActivityController<HomeActivity> home = TestSupport.startHome();
        home.get().findViewById(R.id.menu_vocabulary).performClick();
        // Bookmarked is a fixed book, so its row shows on every run once the list is ready.
        TestSupport.idleUntil("the book list", () -> bookRow(home.get(), "Bookmarked") != null);
        return home;
    }

    /** Waits as idleUntil does, moving the main looper's clock on so animations run their course. */
    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.idleUntil(what, () -> {
            // Each poll moves the clock 100 ms, so timed work such as animations or slide timers
            // moves forward between checks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The TextView under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        // The match is exact, not a substring, and contentEquals compares the characters of any
        // CharSequence. The search is depth-first in child order, so the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (a direct child of the list) that shows text, or null. */
    static View row(ViewGroup list, String text) {
        View view = text(list, text);
        // The loop climbs from the matching TextView up to the ancestor whose parent is list,
        // which is the row itself. When nothing matches it returns null.
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View bookRow(Activity home, String title) {
        // The book list on the home screen has the id list_view.
        return row(home.findViewById(R.id.list_view), title);
    }

    static View waitForBookRow(Activity home, String title) {
        // The row is looked up again after the wait because the lambda's result is not kept.
        TestSupport.idleUntil("the book " + title, () -> bookRow(home, title) != null);
        return bookRow(home, title);
    }

    /** "learned / total" as the book's row shows it. */
    static String counts(Activity home, String title) {
        View row = waitForBookRow(home, title);
        // For example, a learned count of 0 and a total of 45 read as "0 / 45".
        return ((TextView) row.findViewById(R.id.learned_count)).getText() + " / "
                + ((TextView) row.findViewById(R.id.totalCount)).getText();
    }

    /** The words of a RecyclerView of word rows, top to bottom. */
    static List<String> words(RecyclerView list, int textId) {
        List<String> words = new ArrayList<>();
        // Only laid-out children are read, so the result covers the visible rows only.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(textId);
            words.add(title.getText().toString());
        }
        return words;
    }

    /** Types text into the shown MessageDialog prompt and presses OK. */
    static void answerPrompt(String text) {
        // The latest dialog is taken to be the prompt. The wait for it to close lets the next step
        // see the state the answer produced.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_input)).setText(text);
        dialog.findViewById(R.id.message_positive).performClick();
        TestSupport.idleUntil("the prompt to close", () -> !dialog.isShowing());
    }

    /** Presses OK on the shown MessageDialog. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.message_positive).performClick();
        TestSupport.idleUntil("the dialog to close", () -> !dialog.isShowing());
    }

    /** Starts the activity that from just asked for, pausing from as Android does. */
    static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        // getNextStartedActivity takes the recorded intent. The assertion message includes that
        // intent, so a missing or wrong start shows what was actually started.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // The order follows Android: the caller is paused, the new activity is created and
        // resumed, and only then is the caller stopped.
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        return next;
    }

    /** Leaves screen (back) and brings from to the front again. */
    static void back(ActivityController<?> screen, ActivityController<?> from) {
        // These steps follow Android's return order: back pressed, the top screen paused, the
        // caller restarted and resumed, and the top screen stopped and destroyed.
        screen.get().onBackPressed();
        screen.pause();
        from.restart().resume();
        screen.stop().destroy();
        TestSupport.idleUntil("back", () -> true);
    }

    /** Looks the word up as a search result tap does and opens its definition screen. */
    static ActivityController<DefinitionViewerActivity> lookUp(ActivityController<HomeActivity> home, String word) {
        // The assertion fails the test if showDefinition returns false, so open is never reached
        // without a started viewer.
        assertTrue(ContextColors.showDefinition(home.get(), word));
        return open(home, DefinitionViewerActivity.class);
    }

    /**
     * From the definition screen's toolbar: the word picker, then the book titled title (adds the
     * word, or takes it out of a book that holds it).
     */
    static void pickBook(DefinitionViewerActivity viewer, String title) {
        viewer.findViewById(R.id.button_add_to_vocab).performClick();
        // The wait needs both the picker dialog and a row with the title in it, since the grid may
        // fill after the dialog shows.
        TestSupport.idleUntil("the word picker", () -> picker(viewer) != null && text(picker(viewer), title) != null);
        GridView grid = picker(viewer).findViewById(R.id.list_view);
        View row = row(grid, title);
        // The row's child index is passed as the item position, which equals the adapter position
        // only while the grid is scrolled to its top.
        grid.performItemClick(row, grid.indexOfChild(row), 0);
        TestSupport.idleUntil("the picker to close", () -> picker(viewer) == null);
    }

    static View picker(DefinitionViewerActivity viewer) {
        // The picker is the fragment tagged "dialog". This returns null before the fragment or its
        // Dialog exists, and so the wait for the picker to close ends once either is gone.
        DialogFragment dialog = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }
}
