/*
 * Holds one dictionary's metadata and shows a properties dialog for editing its source and target
 * language codes. DictStore creates a fresh instance for each position and passes it to
 * getDictInfoAt, keeping it only when that call returns true. The dialog is built from an inflated
 * layout and preselects the stored codes in its two spinners. confirmLanguageCodes reads the
 * picked codes from the dialog and sends them to the shared DictStore by the stored index. The
 * local codes change and the refresh callback runs only if the store accepts them.
 */
package com.ralmetia.dormeno.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

import app.ui.binding.SettingsFormBinding;

import app.dialog2.ActionClickListener;

import app.language.dialog.ButtonClickListener;
import language.DictInfoCompanion;
import app.language.dialog.LanguagePickerDialog;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class DictInfo {
    public static final DictInfoCompanion Companion = new DictInfoCompanion();

    /**
     * dictType holds one of these codes, and isOnlineDict compares it with 3, the value of
     * DT_Polynari_Online.
     */
    public static final int DT_DormeNo_Offline = 0;
    public static final int DT_StarDict_Offline = 1;
    public static final int DT_Polynari_Online = 3;
    private static final String EMPTY_STRING = "";
    public String category;
    /**
     * Both codes start empty rather than null, so the dialog's matching loop can compare them
     * without a null check until setLanguageCodes stores real values.
     */
    private String langTo = "";
    private String langFrom = "";
    public int dictType;

    /**
     * Position of this entry in DictStore; updateLangCodes passes it to setLanguagesOf to pick
     * which dictionary the store changes.
     */
    private int index;
    public String path;
    public String title = "";
    public boolean enabled = true;

    /**
     * Overwrites these five fields together; category and the language codes are left as they are
     * and are set by their own methods.
     */
    public final void set(int index, String path, String title, boolean enabled, int dictType) {
        this.index = index;
        this.path = path;
        this.title = title;
        this.enabled = enabled;
        this.dictType = dictType;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * A null argument keeps the current code, so one side can change alone: setLanguageCodes(null,
     * "de") changes only langTo.
     */
    public final void setLanguageCodes(String langFrom, String langTo) {
        if (langFrom != null) {
            this.langFrom = langFrom;
        }

        if (langTo != null) {
            this.langTo = langTo;
        }

    }

    /**
     * Builds and shows the properties dialog. A null message hides the hint line instead of
     * showing it empty.
     */
    public final void showDictPropertyDialog(Context context,
                                             String message,
                                             final Function0 refresh) {
        final LanguagePickerDialog dialog;
        (dialog = new LanguagePickerDialog(context))
                .callback = new ActionClickListener(
                        this,
                        dialog,
                        refresh
        );

        View view = LayoutInflater.from(dialog.getContext())
                .inflate(R.layout.dialog_dict_item_properties, null, false);

        // Look up every required child view; the id of the first missing one is reported.
        int id;
        SettingsFormBinding binding = null;
        findViews: {
            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(view, id);
            if (bottom == null) {
                break findViews;
            }
            id = R.id.button_cancel;
            AppCompatTextView buttonCancel = ViewBindings.findChildViewById(view, id);
            if (buttonCancel == null) {
                break findViews;
            }
            id = R.id.button_ok;
            AppCompatTextView buttonOk = ViewBindings.findChildViewById(view, id);
            if (buttonOk == null) {
                break findViews;
            }
            id = R.id.content_spinner;
            Spinner contentSpinner = ViewBindings.findChildViewById(view, id);
            if (contentSpinner == null) {
                break findViews;
            }
            id = R.id.dict_path;
            AppCompatTextView dictPath = ViewBindings.findChildViewById(view, id);
            if (dictPath == null) {
                break findViews;
            }
            id = R.id.headwords_spinner;
            Spinner headwordsSpinner = ViewBindings.findChildViewById(view, id);
            if (headwordsSpinner == null) {
                break findViews;
            }
            id = R.id.message;
            AppCompatTextView messageView = ViewBindings.findChildViewById(view, id);
            if (messageView == null) {
                break findViews;
            }
            id = R.id.page_title;
            AppCompatTextView pageTitle = ViewBindings.findChildViewById(view, id);
            if (pageTitle == null) {
                break findViews;
            }
            binding = new SettingsFormBinding((LinearLayout) view, bottom, buttonCancel, buttonOk,
                    contentSpinner, dictPath, headwordsSpinner, messageView, pageTitle);
        }
        if (binding == null) {
            // id still holds the lookup that failed, because each step assigns it before checking;
            // a missing button_ok reports button_ok, not bottom.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        dialog.binding = binding;
        dialog.setContentView(binding.getContainer());
        dialog.setCanceledOnTouchOutside(true);
        // The title is this dictionary's title followed by a suffix from string resources.
        dialog.setTitle(
                this.title
                        + dialog.getContext().getResources().getString(
                                R.string.dm_dict_property_title_suffix
                        )
        );

        boolean sourcLang = false;
        boolean targetLang = false;

        // Selects the first matching entry for each code and stops once both are found. With
        // resources ["en", "fr", "de"], langFrom "fr" and langTo "en", i=0 sets spinnerOne to 0,
        // i=1 sets spinnerTwo to 1, then the loop breaks. A code with no match leaves its spinner
        // at its default selection.
        for(int i = 0; i < dialog.resources.length; ++i) {
            String language = dialog.resources[i];

            if (!sourcLang && Objects.equals(language, this.getLangFrom())) {
                ((Spinner) dialog.binding.spinnerTwo).setSelection(i);
                sourcLang = true;
            }

            if (!targetLang && Objects.equals(language, this.getLangTo())) {
                ((Spinner) dialog.binding.spinnerOne).setSelection(i);
                targetLang = true;
            }

            if (sourcLang && targetLang) {
                break;
            }
        }

        // Both click listeners wrap the same dialog and differ only by the 0 or 1 passed with it.
        dialog.binding.labelText.setOnClickListener(new ButtonClickListener(dialog, 0));
        dialog.binding.valueText.setOnClickListener(new ButtonClickListener(dialog, 1));
        ((Spinner) dialog.binding.spinnerTwo).setOnItemSelectedListener(dialog);
        ((Spinner) dialog.binding.spinnerOne).setOnItemSelectedListener(dialog);
        if (message != null) {
            dialog.binding.hintText.setText(message);
        } else {
            dialog.binding.hintText.setVisibility(View.GONE);
        }

        dialog.binding.captionText.setText(this.path);
        dialog.show();
    }

    /**
     * Writes through the store first and updates the local codes only when setLanguagesOf returns
     * true, so a rejected change leaves this object unchanged.
     */
    public final boolean updateLangCodes(DictStore lib,
                                         String langFrom,
                                         String langTo) {
        if (lib.setLanguagesOf(this.index, langFrom,
                langTo)) {
            this.setLanguageCodes(langFrom, langTo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the dialog's sourceLanguage and targetLanguage through the shared DictStore. When
     * the store rejects them, refresh is not called.
     */
    private static final void onDialogConfirmed(DictInfo info,
            LanguagePickerDialog dialog,
            Function0 refresh,
            View view) {
        if (info.updateLangCodes(DictStore.Companion.getInstance(),
                dialog.sourceLanguage,
                dialog.targetLanguage)) {
            refresh.invoke();
        }

    }

    public final int getIndex() {
        return this.index;
    }

    public final String getLangFrom() {
        return this.langFrom;
    }

    public final String getLangTo() {
        return this.langTo;
    }

    public final boolean isOnlineDict() {
        return this.dictType == 3;
    }

    /**
     * Public entry point that forwards to the private onDialogConfirmed with the same arguments.
     */
    public static void confirmLanguageCodes(DictInfo info, LanguagePickerDialog dialog, Function0 refresh, View view) {
        onDialogConfirmed(info, dialog, refresh, view);
    }
}
