package com.ralmetia.dormeno.vocabulary;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import app.speech.PhoneticPlayer;
import app.vocab.AddWordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import static com.ralmetia.dormeno.vocabulary.VocabScreens.*;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flashcards over a book of five words (sample dictionary words, newest first). */
@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {
    private ActivityController<HomeActivity> home;

    /** The vocabulary tab with the book "Five", its words typed into the book row's add dialog. */
    private void bookOfFive() {
        book("apple\nbook\nbread\nbridge\ncandle", "0 / 5");
    }

    private void book(String words, String counts) {
        home = homeOnVocabularyTab();
        shadowOf(home.get()).clickMenuItem(R.id.menu_create_empty);
        answerPrompt("Five");
        waitForBookRow(home.get(), "Five").findViewById(R.id.button_manual_add).performClick();
        waitFor("the add dialog", () -> addDialog() != null);
        ((EditText) addDialog().requireView().findViewById(R.id.words_input)).setText(words);
        addDialog().requireView().findViewById(R.id.add_button).performClick();
        waitFor("the words", () -> counts(home.get(), "Five").equals(counts));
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
    public void aMissingSoundFileIsToldAndClosingReleasesThePlayer() throws Exception {
        // "Trees": each word with its sound in res/, where only medlar's file is
        File trees = TestSupport.writeStarDict(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo/trees"),
                "Trees", new String[][]{{"medlar", "a tree\u0000snd:medlar.mp3"}, {"rowan", "a tree\u0000snd:rowan.mp3"}});
        Files.write(trees.toPath(), new String(Files.readAllBytes(trees.toPath())).replace("=m", "=mr").getBytes());
        new File(trees.getParentFile(), "res").mkdirs();
        Files.write(new File(trees.getParentFile(), "res/medlar.mp3").toPath(), "medlar".getBytes());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        book("medlar\nrowan", "0 / 2");
        int before = PhoneticPlayer.playerRefCount;
        ActivityController<FlashcardActivity> controller = startCards();
        FlashcardActivity cards = controller.get();
        waitForCard(cards, "rowan", "1 of 2");
        String notFound = cards.getString(R.string.dv_sound_file_not_found);
        TestSupport.idleUntil("the player's message", () -> text(cards.getWindow().getDecorView(), notFound) != null);
        // the slide show moves on to medlar, whose sound plays
        waitForCard(cards, "medlar", "2 of 2");
        MediaPlayer player = PhoneticPlayer.mediaPlayer;
        waitFor("medlar's sound", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        back(controller, home);
        assertEquals(before, PhoneticPlayer.playerRefCount);
        assertNull(PhoneticPlayer.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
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
