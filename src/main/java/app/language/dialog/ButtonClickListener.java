/*
 * One listener class serves both dialog buttons. Every kind dismisses the dialog, and kind 1 first
 * forwards the click to the dialog's callback when one is set.
 */
package app.language.dialog;

import android.view.View;

/** The language dialog's buttons: kind 0 cancels, kind 1 applies the chosen languages. */
public final class ButtonClickListener implements View.OnClickListener {
    public final LanguagePickerDialog dialog;
    public final int kind;

    public ButtonClickListener(LanguagePickerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 && dialog.callback != null) {
            dialog.callback.onClick(view);
        }
        dialog.dismiss();
    }
}
