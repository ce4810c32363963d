/*
 * Checks setting a dictionary's languages in its properties dialog. B's properties button opens
 * the language picker, where the headword and content spinners are set to "de" and "fr". After OK,
 * B's row must show both languages joined by an arrow, and a restarted store must hold the two
 * codes.
 */
package com.ralmetia.dormeno.store;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.language.dialog.LanguagePickerDialog;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DictPropertiesTest {
    @Test
    public void languagesSetInPropertiesAcrossRestart() throws Exception {
        DictTab.installThree();
        HomeActivity home = TestSupport.startHome().get();
        RecyclerView list = DictTab.open(home);
        // Waits out the start's rescan hold, so the update after OK is not dropped.
        Thread.sleep(3000); // the start's rescan request holds back another for 3 s
        list.getChildAt(DictTab.titles(list).indexOf("B")).findViewById(R.id.button_properties).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // As on a device, the spinner reports a choice with its view (Robolectric's own passes null).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The code and native-name arrays run in parallel, so a code's index also picks its
        // displayed name.
        List<String> codes = Arrays.asList(home.getResources().getStringArray(R.array.languageTypes));
        String[] names = home.getResources().getStringArray(R.array.languageNativeTypesOnly);
        ((Spinner) dialog.findViewById(R.id.headwords_spinner)).setSelection(codes.indexOf("de"));
        ((Spinner) dialog.findViewById(R.id.content_spinner)).setSelection(codes.indexOf("fr"));
        // The choices reach the dialog asynchronously, so it waits for the content choice to be
        // recorded before OK.
        TestSupport.idleUntil("the choices", () -> "fr".equals(((LanguagePickerDialog) dialog).targetLanguage));
        dialog.findViewById(R.id.button_ok).performClick();

        // The row shows native names, not codes, with the headword language first.
        String shown = names[codes.indexOf("de")] + " → " + names[codes.indexOf("fr")];
        TestSupport.idleUntil("the new languages", () -> ((TextView) list.getChildAt(DictTab.titles(list).indexOf("B"))
                .findViewById(R.id.dict_lang_type)).getText().toString().equals(shown));
        DictStore restarted = DictTab.restarted();
        DictInfo info = new DictInfo();
        restarted.getDictInfoAt(DictTab.titles(restarted).indexOf("B"), info);
        // getLangFrom is the headword language and getLangTo the content language.
        assertEquals("de", info.getLangFrom());
        assertEquals("fr", info.getLangTo());
    }
}
