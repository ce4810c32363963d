/*
 * Looks up apple and then orange, and waits until both show in the search tab's result list. It
 * then opens the history flashcards from the menu, expects the newest word first as card 1 of 2,
 * and checks that the screen's title is the menu item's label.
 */
package com.ralmetia.dormeno.vocabulary;

import android.view.View;
import android.widget.TextView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search history (book 0): every word looked up lands in it; its flashcards from the search tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void lookedUpWordsShowInTheHistoryAndItsFlashcards() {
        ActivityController<HomeActivity> home = TestSupport.startHome();
        // Each lookup opens the viewer, and back returns to home, so the words enter the history
        // in the order apple, orange.
        back(lookUp(home, "apple"), home);
        back(lookUp(home, "orange"), home);
        View results = home.get().findViewById(R.id.search_result_list_view);
        waitFor("the history", () -> text(results, "apple") != null && text(results, "orange") != null);

        shadowOf(home.get()).clickMenuItem(R.id.menu_history_flashcard);
        ActivityController<FlashcardActivity> cards = open(home, FlashcardActivity.class);
        TextView keyword = cards.get().findViewById(R.id.keyword);
        TextView number = cards.get().findViewById(R.id.keyword_number);
        // orange is first because it was looked up last.
        waitFor("the newest word first", () -> "orange".contentEquals(keyword.getText()) && "1 of 2".contentEquals(number.getText()));
        assertEquals(home.get().getString(R.string.menu_history_flashcard), cards.get().getTitle().toString());
    }
}
