package com.ralmetia.dormeno.vocabulary;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import app.vocab.AddWordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flashcards over a book of five words (sample dictionary words, newest first). */
@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {
    private ActivityController<HomeActivity> home;

    /** The vocabulary tab with the book "Five", its words typed into the book row's add dialog. */
    private void bookOfFive() {
        home = homeOnVocabularyTab();
        shadowOf(home.get()).clickMenuItem(R.id.menu_create_empty);
        answerPrompt("Five");
        waitForBookRow(home.get(), "Five").findViewById(R.id.button_manual_add).performClick();
        waitFor("the add dialog", () -> addDialog() != null);
        ((EditText) addDialog().requireView().findViewById(R.id.words_input)).setText("apple\nbook\nbread\nbridge\ncandle");
        addDialog().requireView().findViewById(R.id.add_button).performClick();
        waitFor("five words", () -> counts(home.get(), "Five").equals("0 / 5"));
    }

    private DialogFragment addDialog() {
        return (DialogFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddWordDialog).findFirst().orElse(null);
    }

    private ActivityController<FlashcardActivity> startCards() {
        waitForBookRow(home.get(), "Five").findViewById(R.id.buttonStartSlide).performClick();
        return open(home, FlashcardActivity.class);
    }

    private static void waitForCard(FlashcardActivity cards, String word, String number) {
        TextView keyword = cards.findViewById(R.id.keyword);
        TextView keywordNumber = cards.findViewById(R.id.keyword_number);
        waitFor("the card " + word, () -> word.contentEquals(keyword.getText()) && number.contentEquals(keywordNumber.getText()));
    }

    private static ShadowWebView.LoadDataWithBaseURL page(FlashcardActivity cards) {
        return shadowOf((WebView) cards.findViewById(R.id.hint_web_view)).getLastLoadDataWithBaseURL();
    }

    private static String hint(FlashcardActivity cards) {
        return page(cards) == null ? "" : page(cards).data;
    }

    /** The definition button: on shows the card's hint (one more hint used), off hides it. */
    private static void toggleHint(FlashcardActivity cards) {
        ToggleButton button = cards.findViewById(R.id.definition_button);
        Object before = page(cards);
        button.performClick();
        if (button.isChecked()) {
            waitFor("a hint", () -> page(cards) != before);
        } else {
            waitFor("the hint hidden", () -> cards.findViewById(R.id.definition_pane).getVisibility() == View.GONE);
        }
    }

    /** Pauses the slide show, so only the user moves the cards on. */
    private static void pause(FlashcardActivity cards) {
        cards.findViewById(R.id.play_button).performClick();
    }

    private static void next(FlashcardActivity cards) {
        cards.findViewById(R.id.time_box).performClick();
    }

    @Test
    public void goThroughCardsRevealTwoAndMarkOneLearned() {
        bookOfFive();
        ActivityController<FlashcardActivity> controller = startCards();
        FlashcardActivity cards = controller.get();
        waitForCard(cards, "candle", "1 of 5");
        pause(cards);
        toggleHint(cards);
        assertTrue(hint(cards).contains("candle"));
        next(cards);
        waitForCard(cards, "bridge", "2 of 5");
        waitFor("bridge's definition", () -> hint(cards).contains("bridge"));
        cards.findViewById(R.id.mark_learned_button).performClick();
        next(cards);
        waitForCard(cards, "bread", "3 of 5");
        next(cards);
        next(cards);
        waitForCard(cards, "apple", "5 of 5");
        back(controller, home);
        waitFor("one learned", () -> counts(home.get(), "Five").equals("1 / 5"));
    }

    @Test
    public void hintsStopAtTheFreeLimitAndPurchaseOpensTheStore() {
        bookOfFive();
        ActivityController<FlashcardActivity> controller = startCards();
        FlashcardActivity cards = controller.get();
        waitForCard(cards, "candle", "1 of 5");
        pause(cards);
        // Two hints on the first card, then one on each card after it.
        toggleHint(cards);
        toggleHint(cards);
        toggleHint(cards);
        String[] words = {"bridge", "bread", "book", "apple"};
        for (int i = 0; i < 3; i++) {
            next(cards);
            String word = words[i];
            waitFor(word + "'s definition", () -> hint(cards).contains(word));
        }
        View purchase = cards.findViewById(R.id.purchase_button);
        assertTrue(purchase.getVisibility() != View.VISIBLE);
        next(cards);
        waitForCard(cards, "apple", "5 of 5");
        String limit = cards.getString(R.string.ad_dormeno_history_hint_limit);
        waitFor("the free-tier limit", () -> hint(cards).contains(limit) && purchase.getVisibility() == View.VISIBLE);
        purchase.performClick();
        assertEquals(StallActivity.class.getName(),
                shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaveAndResumeAtTheSameCard() {
        bookOfFive();
        ActivityController<FlashcardActivity> controller = startCards();
        waitForCard(controller.get(), "candle", "1 of 5");
        pause(controller.get());
        next(controller.get());
        next(controller.get());
        waitForCard(controller.get(), "bread", "3 of 5");
        back(controller, home);

        ActivityController<FlashcardActivity> again = startCards();
        waitFor("the resume question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitForCard(again.get(), "bread", "3 of 5");
    }

    @Test
    public void autoAdvanceMovesOnByItself() {
        // The shortest timed duration the settings offer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_voca_slide_duration", "2").commit();
        bookOfFive();
        FlashcardActivity cards = startCards().get();
        waitForCard(cards, "candle", "1 of 5");
        waitForCard(cards, "bridge", "2 of 5");
        waitForCard(cards, "bread", "3 of 5");
    }
}
