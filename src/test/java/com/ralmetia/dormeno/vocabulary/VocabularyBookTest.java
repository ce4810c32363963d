/*
 * Robolectric tests of vocabulary books that drive the real screens from HomeActivity: the
 * definition viewer's word picker adds and removes words, VocabularyActivity sorts, marks and
 * groups them, and FlashcardActivity reviews them. The helpers from VocabScreens open screens, go
 * back, and read book rows, where counts are shown as "learned / total". Each test is one long
 * sequence, so every step depends on the book state left by the steps before it.
 */
package com.ralmetia.dormeno.vocabulary;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.vocabulary.ui.VocabBookAdapter;
import app.vocabulary.ui.VocabInfoViewHolder;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One book: words added from the definition screen, sorted, marked learned, filtered. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyBookTest {

    @Test
    public void addTwoWordsSortThemAndFilterOnLearned() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        // The first word goes into a book created from the word picker, the second into that book.
        ActivityController<DefinitionViewerActivity> viewer = lookUp(home, "apple");
        // The first word has no book yet: the picker's create-new entry asks for a name, and
        // answering "Fruits" creates the book with "apple" in it.
        viewer.get().findViewById(R.id.button_add_to_vocab).performClick();
        TestSupport.idleUntil("the word picker", () -> picker(viewer.get()) != null);
        picker(viewer.get()).findViewById(R.id.text_create_new).performClick();
        // The condition is always true, so this only idles the looper once, letting the name
        // prompt appear.
        TestSupport.idleUntil("the name prompt", () -> true);
        answerPrompt("Fruits");
        back(viewer, home);
        ActivityController<DefinitionViewerActivity> viewer2 = lookUp(home, "orange");
        // The second word goes into the existing book by picking it, giving "0 / 2": none learned,
        // two words.
        pickBook(viewer2.get(), "Fruits");
        back(viewer2, home);
        TestSupport.idleUntil("two words", () -> counts(home.get(), "Fruits").equals("0 / 2"));

        waitForBookRow(home.get(), "Fruits").findViewById(R.id.buttonSeeWords).performClick();
        ActivityController<VocabularyActivity> book = open(home, VocabularyActivity.class);
        RecyclerView list = book.get().findViewById(R.id.history_list_view);
        // "orange" was added last, so it heads the default newest-first order; sorting by word
        // reverses that and sorting by date restores it.
        TestSupport.idleUntil("newest first", () -> words(list, R.id.single_title).equals(Arrays.asList("orange", "apple")));
        shadowOf(book.get()).clickMenuItem(R.id.sort_by_word);
        TestSupport.idleUntil("by word", () -> words(list, R.id.single_title).equals(Arrays.asList("apple", "orange")));
        shadowOf(book.get()).clickMenuItem(R.id.sort_by_date);
        TestSupport.idleUntil("by date", () -> words(list, R.id.single_title).equals(Arrays.asList("orange", "apple")));

        // Selection mode shows a check box on each row; marking learned applies to the checked
        // rows only.
        shadowOf(book.get()).clickMenuItem(R.id.enter_selection);
        TestSupport.idleUntil("check boxes", () -> row(list, "apple").findViewById(R.id.check_box).getVisibility() == View.VISIBLE);
        row(list, "apple").findViewById(R.id.check_box).performClick();
        shadowOf(book.get()).clickMenuItem(R.id.mark_as_learned);
        // Learned words are drawn struck through, and the unchecked "orange" stays plain.
        TestSupport.idleUntil("apple struck through",
                () -> (text(list, "apple").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0, text(list, "orange").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // A rotation keeps the book's title in the toolbar.
        book.recreate();
        assertEquals("Fruits", ((TextView) book.get().findViewById(R.id.toolbar_title)).getText().toString());
        back(book, home);
        TestSupport.idleUntil("one learned", () -> counts(home.get(), "Fruits").equals("1 / 2"));

        // Review shows only the learned word, the flashcards only the others.
        waitForBookRow(home.get(), "Fruits").findViewById(R.id.buttonReviewSlide).performClick();
        ActivityController<FlashcardActivity> review = open(home, FlashcardActivity.class);
        TextView keyword = review.get().findViewById(R.id.keyword);
        TestSupport.idleUntil("the learned card", () -> "apple".contentEquals(keyword.getText()));
        assertEquals("1 of 1", ((TextView) review.get().findViewById(R.id.keyword_number)).getText().toString());
        back(review, home);
        waitForBookRow(home.get(), "Fruits").findViewById(R.id.buttonStartSlide).performClick();
        ActivityController<FlashcardActivity> learning = open(home, FlashcardActivity.class);
        TextView keyword2 = learning.get().findViewById(R.id.keyword);
        TestSupport.idleUntil("the card to learn", () -> "orange".contentEquals(keyword2.getText()));
        // Only the total is checked for the learning cards, as "of 1".
        assertTrue(((TextView) learning.get().findViewById(R.id.keyword_number)).getText().toString().endsWith("of 1"));
        back(learning, home);

        // The picker shows the book as holding the word; picking it takes the word out.
        ActivityController<DefinitionViewerActivity> again = lookUp(home, "orange");
        pickBook(again.get(), "Fruits");
        back(again, home);
        waitFor("orange taken out", () -> counts(home.get(), "Fruits").equals("1 / 1"));
        // The fully learned book's row, recycled for the sample book, shows the sample's counts and icon.
        RecyclerView books = home.get().findViewById(R.id.list_view);
        VocabBookAdapter adapter = (VocabBookAdapter) books.getAdapter();
        RecyclerView.ViewHolder fruits = books.getChildViewHolder(waitForBookRow(home.get(), "Fruits"));
        ImageView icon = fruits.itemView.findViewById(R.id.wordbook_icon);
        assertEquals(R.drawable.ic_flag_filled, shadowOf(icon.getDrawable()).getCreatedFromResId());
        String sample = "Parts of the Body in English (Sample)";
        String sampleCounts = counts(home.get(), sample);
        int samplePosition = 0;
        // Linear search for the sample book's index among the adapter's items.
        while (!adapter.items.get(samplePosition).title.equals(sample)) {
            samplePosition++;
        }
        adapter.onBindViewHolder((VocabInfoViewHolder) fruits, samplePosition);
        assertEquals(sampleCounts, ((TextView) fruits.itemView.findViewById(R.id.learned_count)).getText() + " / "
                + ((TextView) fruits.itemView.findViewById(R.id.totalCount)).getText());
        assertNotEquals(R.drawable.ic_flag_filled, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hintRowsStopAtTheFreeLimitAndSelectedWordsMakeANewBook() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        waitForBookRow(home.get(), "Parts of the Body in English (Sample)").findViewById(R.id.buttonSeeWords).performClick();
        ActivityController<VocabularyActivity> book = open(home, VocabularyActivity.class);
        RecyclerView list = book.get().findViewById(R.id.history_list_view);
        // More than six rows must be present, so that row 5, the first one past the limit, exists.
        waitFor("the words", () -> list.getChildCount() > 6);
        shadowOf(book.get()).clickMenuItem(R.id.show_hint);
        // Free tier: five rows with their definition (none of these words is in the sample
        // dictionary), then the limit message.
        String limit = book.get().getString(R.string.ad_dormeno_history_hint_limit);
        String notFound = book.get().getString(R.string.error_keyword_not_found);
        // Rows 0 to 4 get a definition, here error_keyword_not_found because none of these words
        // is in the sample dictionary; row 5 shows the limit message instead.
        waitFor("hint rows", () -> definition(list, 5).equals(limit));
        assertEquals(notFound, definition(list, 4));
        // A second click on show_hint turns the hints off again.
        shadowOf(book.get()).clickMenuItem(R.id.show_hint);

        shadowOf(book.get()).clickMenuItem(R.id.enter_selection);
        waitFor("check boxes", () -> list.getChildAt(0).findViewById(R.id.check_box).getVisibility() == View.VISIBLE);
        // Checks the first two rows, which become the new book "Two parts" with two unlearned
        // words.
        list.getChildAt(0).findViewById(R.id.check_box).performClick();
        list.getChildAt(1).findViewById(R.id.check_box).performClick();
        shadowOf(book.get()).clickMenuItem(R.id.make_wordlist);
        answerPrompt("Two parts");
        back(book, home);
        waitFor("the new book", () -> bookRow(home.get(), "Two parts") != null && counts(home.get(), "Two parts").equals("0 / 2"));
    }

    /**
     * Returns the definition text of the row laid out at the position, or an empty string while
     * that row is not laid out, so a waiting check keeps polling instead of failing on null.
     */
    private static String definition(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.definition)).getText().toString();
    }
}
