/*
 * Looks up star and moon, bookmarks only star, and waits for the Bookmarked book row to count 0 /
 * 1. It then opens the book, checks that star is its only word and that tapping it starts the
 * definition viewer for star. Finally it selects and removes star, and expects an empty list, the
 * empty message, and a count of 0 / 0 back on the tab. Screen changes go through VocabScreens,
 * which drives each activity's lifecycle by hand.
 */
package com.ralmetia.dormeno.vocabulary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fixed "Bookmarked" book: the history's bookmarked words only; open a word; remove words. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkedWordsTest {

    @Test
    public void bookmarkedBookListsOpensAndRemovesBookmarkedWords() {
        ActivityController<HomeActivity> home = homeOnVocabularyTab();
        ActivityController<DefinitionViewerActivity> viewer = lookUp(home, "star");
        // The bookmark is set while the viewer is open, before going back to home.
        viewer.get().findViewById(R.id.bookmark).performClick();
        back(viewer, home);
        // moon is looked up without a bookmark, so it must stay out of the book.
        back(lookUp(home, "moon"), home);
        // The first number counts learned words and the second all words, so 0 / 1 means one word
        // and none learned.
        waitFor("one bookmarked", () -> counts(home.get(), "Bookmarked").equals("0 / 1"));

        waitForBookRow(home.get(), "Bookmarked").findViewById(R.id.buttonSeeWords).performClick();
        ActivityController<VocabularyActivity> book = open(home, VocabularyActivity.class);
        RecyclerView list = book.get().findViewById(R.id.history_list_view);
        waitFor("the bookmarked word", () -> words(list, R.id.single_title).equals(Collections.singletonList("star")));
        row(list, "star").performClick();
        Intent definition = shadowOf(book.get()).getNextStartedActivity();
        assertEquals(DefinitionViewerActivity.class.getName(), definition.getComponent().getClassName());
        assertEquals("star", definition.getStringExtra("Content"));

        // Selection mode shows the check boxes only later, so the test waits for them to be
        // visible before clicking.
        shadowOf(book.get()).clickMenuItem(R.id.enter_selection);
        View box = row(list, "star").findViewById(R.id.check_box);
        waitFor("check boxes", () -> box.getVisibility() == View.VISIBLE);
        box.performClick();
        shadowOf(book.get()).clickMenuItem(R.id.remove_selected);
        // Both are required: no rows are left, and the fragment's empty message is visible.
        waitFor("an empty book", () -> list.getChildCount() == 0
                && ((ViewGroup) book.get().findViewById(R.id.fragment_container_view)).findViewById(R.id.empty_msg).getVisibility() == View.VISIBLE);
        back(book, home);
        // Removing star from the book also brings the book's count down to zero.
        waitFor("none bookmarked", () -> counts(home.get(), "Bookmarked").equals("0 / 0"));
    }
}
