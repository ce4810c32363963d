/*
 * Builds MessageDialog instances in two shapes. createDialog makes a mode 2 dialog whose message
 * and checkbox text can be masked out by option bits, and it sets the checkbox fields before
 * setupViews runs. buildPromptDialog makes a mode 1 dialog and fills its input only after
 * setupViews, which is when the field is read.
 */
package events;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.MessageDialog;

/**
 * MessageDialog's factory methods.
 */
public final class MessageDialogCompanion {
    // Bits 4 and 8 of options mark the message and the checkbox text as omitted.
    public static MessageDialog createDialog(Context context, String title, String message, String checkboxText, int options) {
        // For example, options 12 sets both bits, so the dialog gets neither a message nor a
        // checkbox. Options 0 keeps both.
        String message2 = (options & 4) != 0 ? null : message;
        String checkboxText2 = (options & 8) != 0 ? null : checkboxText;
        MessageDialog dialog = new MessageDialog(context, 2);
        // The checkbox is set up only when text survives the option mask, and always starts
        // unchecked.
        if (checkboxText2 != null) {
            dialog.checkBoxText = checkboxText2;
            dialog.checkBoxChecked = false;
        }
        dialog.setupViews(title, message2);
        return dialog;
    }

    /**
     * Mode 1 dialogs carry an input field; prefill applies only when that field exists.
     */
    public MessageDialog buildPromptDialog(Context context, String title, String message, String prefillText) {
        MessageDialog dialog = new MessageDialog(context, 1);
        dialog.setupViews(title, message);
        // A null prefill leaves the input exactly as setupViews left it.
        if (prefillText != null) {
            EditText inputField = dialog.inputField;
            if (inputField != null) {
                inputField.setText(prefillText);
                TextView textView = dialog.inputField;
                // Places the cursor after the prefilled text so typing appends rather than
                // replaces.
                inputField.setSelection(textView.length());
            }
        }
        return dialog;
    }
}
