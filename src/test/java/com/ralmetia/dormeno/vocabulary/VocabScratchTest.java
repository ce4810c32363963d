package com.ralmetia.dormeno.vocabulary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VocabScratchTest {
    static void dump(View v, int d) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("  ".repeat(d) + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1);
    }

    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) { TestSupport.idleUntil("x", () -> true); Thread.sleep(200); }
    }

    static View rowWith(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = rowWith(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static View card(View v) {
        while (!(v instanceof androidx.cardview.widget.CardView)) v = (View) v.getParent();
        return v;
    }

    void prompt(String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.message_input)).setText(text);
        d.findViewById(R.id.message_positive).performClick();
        settle();
    }

    void addWord(HomeActivity home, String word, String book) throws Exception {
        ContextColors.showDefinition(home, word);
        Intent intent = shadowOf(home).getNextStartedActivity();
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, intent).setup().get();
        settle();
        viewer.findViewById(R.id.button_add_to_vocab).performClick();
        settle();
        DialogFragment f = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("dialog");
        dump(f.getDialog().getWindow().getDecorView(), 0);
        View row = rowWith(f.getDialog().getWindow().getDecorView(), book);
        android.widget.GridView grid = f.getDialog().findViewById(R.id.list_view);
        View item = row; while (item.getParent() != grid) item = (View) item.getParent();
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        settle();
        viewer.finish();
    }

    @Test
    public void scratch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RuntimeEnvironment.setQualifiers("w480dp-h1400dp");
        HomeActivity home = TestSupport.startHome().get();
        home.findViewById(R.id.menu_vocabulary).performClick();
        settle();
        shadowOf(home).clickMenuItem(R.id.menu_create_empty);
        settle();
        prompt("Animals");
        card(rowWith(home.findViewById(R.id.list_view), "Animals")).findViewById(R.id.change_title_button).performClick();
        settle();
        prompt("Beasts");
        addWord(home, "apple", "Beasts");
        addWord(home, "star", "Beasts");
        settle();
        dump(home.findViewById(R.id.list_view), 0);
        card(rowWith(home.findViewById(R.id.list_view), "Beasts")).findViewById(R.id.buttonSeeWords).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        System.out.println("INTENT " + intent + " " + intent.getExtras());
        FragmentActivity book = (FragmentActivity) Robolectric.buildActivity(intent.getComponent().getClassName().contains("Vocabulary")
                ? com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity.class : null, intent).setup().get();
        settle();
        dump(book.getWindow().getDecorView(), 0);
        shadowOf(book).clickMenuItem(R.id.sort_by_word);
        settle();
        dump(book.findViewById(R.id.history_list_view), 0);
    }
}
