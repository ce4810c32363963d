/*
 * Builds every dialog from one layout and lets the mode decide which parts stay: the input field
 * survives only in mode 1, and the negative button is hidden in mode 3. Callers set checkBoxText
 * and checkBoxChecked before calling setupViews. A button press runs, in order, the button's own
 * handler, buttonListener, the Kotlin text listener (positive button only) and the Kotlin two-flag
 * callback, and then dismisses the dialog when asked to.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import events.MessageDialogCompanion;

import com.ralmetia.dormeno.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The app's dialog: mode 1 asks for a line of text, mode 2 shows a message with an optional
 * checkbox, mode 3 is a plain alert. The buttons report to buttonListener with which = 1 for the
 * positive button and 2 for the negative one.
 */
public class MessageDialog extends AppCompatDialog {
    public static final MessageDialogCompanion Companion = new MessageDialogCompanion();
    /**
     * This is another name for the same Companion object, and createInput goes through it.
     */
    public static final MessageDialogCompanion DEFAULT_OPTIONS = Companion;

    public final int mode;
    public EditText inputField;
    public CheckBox checkBox;
    public String checkBoxText;
    public boolean checkBoxChecked;
    public DialogInterface.OnClickListener buttonListener;
    /** Kotlin screens: called on the positive button with the input text ("" without input). */
    public Function1<? super String, Unit> listener;
    /** Kotlin screens: called with (positive button pressed, checkbox checked). */
    public Function2<? super Boolean, ? super Boolean, Unit> singleChoiceItems;

    public MessageDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        setContentView(R.layout.dialog_message);
        inputField = findViewById(R.id.message_input);
        checkBox = findViewById(R.id.message_check);
        // Dropping the field reference makes getInputText return "" for every mode except 1.
        if (mode != 1) {
            inputField.setVisibility(View.GONE);
            inputField = null;
        }
        // Both buttons are wired here with dismissal on. Calling positiveButton or negativeButton
        // again replaces the text, the handler and the dismiss choice.
        positiveButton(context.getString(android.R.string.ok), true);
        if (mode == 3) {
            findViewById(R.id.message_negative).setVisibility(View.GONE);
        } else {
            // Cancel has no handler of its own, but buttonListener still sees which = 2.
            negativeButton(context.getString(android.R.string.cancel), null, true);
        }
    }

    /**
     * Both create overloads reach MessageDialogCompanion.createDialog; this one passes null for
     * the message and the checkbox text.
     */
    public static MessageDialog create(Context context, String title) {
        return create(context, title, null, null);
    }

    public static MessageDialog create(Context context, String title, String message, String checkboxText) {
        return MessageDialogCompanion.createDialog(context, title, message, checkboxText, 0);
    }

    public static MessageDialog createInput(Context context, String title, String message, String prefill) {
        return DEFAULT_OPTIONS.buildPromptDialog(context, title, message, prefill);
    }

    public static MessageDialog newInstance(Context context, String title, String message, String prefill) {
        return createInput(context, title, message, prefill);
    }

    /** Shows the title and message; a null one is hidden, and the checkbox shows only with text. */
    public final void setupViews(String title, String message) {
        TextView titleView = findViewById(R.id.message_title);
        TextView messageView = findViewById(R.id.message_text);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        // checkBoxText has to be set before this call. When it is null the checkbox field is
        // nulled, so later button presses report the box as unchecked.
        if (checkBoxText != null) {
            checkBox.setText(checkBoxText);
            checkBox.setChecked(checkBoxChecked);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox = null;
        }
    }

    public final String getInputText() {
        // Example: in mode 2 this is always "", so listener receives an empty string when the
        // positive button is pressed.
        return inputField == null ? "" : inputField.getText().toString();
    }

    public final void positiveButton(String text, boolean dismiss) {
        setButton(R.id.message_positive, text, 1, null, dismiss);
    }

    public final void negativeButton(String text, DialogInterface.OnClickListener onClick, boolean dismiss) {
        setButton(R.id.message_negative, text, 2, onClick, dismiss);
    }

    private void setButton(int id, String text, int which, DialogInterface.OnClickListener onClick, boolean dismiss) {
        Button button = findViewById(id);
        button.setText(text);
        // The callbacks run before dismiss, so they can still read the input field and the
        // checkbox. Pressing the negative button with the box ticked calls
        // singleChoiceItems(false, true).
        button.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onClick(this, which);
            }
            if (buttonListener != null) {
                buttonListener.onClick(this, which);
            }
            // listener is skipped for the negative button, unlike singleChoiceItems below, which
            // hears both buttons.
            if (which == 1 && listener != null) {
                listener.invoke(getInputText());
            }
            if (singleChoiceItems != null) {
                singleChoiceItems.invoke(which == 1, checkBox != null && checkBox.isChecked());
            }
            if (dismiss) {
                dismiss();
            }
        });
    }
}
