package app.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.MessageDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One class serving several callback interfaces; the int state picks which behaviour some methods
 * take.
 */
public class ScreenHost {
    public int state;

    public ScreenHost(int i) {
        this.state = i;
    }

    // Bits 4 and 8 of options mark the message and the checkbox text as omitted.
    public static MessageDialog createDialog(Context context, String title, String message, String checkboxText, int options) {
        // Touching DEFAULT_OPTIONS forces MessageDialog's static initialisation before the dialog
        // is built.
        ScreenHost unused = MessageDialog.DEFAULT_OPTIONS;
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

    private void initState(int state) {
        this.state = state;
    }

    /**
     * State 6–10 and 22–29 are kept as given; any other value ends as 5, overwriting the first
     * initState call.
     */
    private void initWithContext(DefaultConstructorMarker marker, int state) {
        initState(state);
        switch (state) {
            case 6:
                initState(6);
                return;
            case 7:
                initState(7);
                return;
            case 8:
                initState(8);
                return;
            case 9:
                initState(9);
                return;
            case 10:
                initState(10);
                return;
            default:
                switch (state) {
                    case 22:
                        initState(22);
                        return;
                    case 23:
                        initState(23);
                        return;
                    case 24:
                        initState(24);
                        return;
                    case 25:
                        initState(25);
                        return;
                    case 26:
                        initState(26);
                        return;
                    case 27:
                        initState(27);
                        return;
                    case 28:
                        initState(28);
                        return;
                    case 29:
                        initState(29);
                        return;
                    default:
                        initState(5);
                        return;
                }
        }
    }

    public ScreenHost() {
    }

    public ScreenHost(DefaultConstructorMarker marker, int i) {
        initWithContext(marker, i);
    }

    /**
     * Pass-through hooks: input text wrappers are returned unchanged.
     */
    public TransformationMethod applyTransformation(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    public KeyListener applyKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        return inputFilterArr;
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    /**
     * Always reports inactive; the setters below ignore their argument.
     */
    public boolean isActive() {
        return false;
    }

    public void setDebugMode(boolean z) {
    }

    public void setVerbose(boolean z) {
    }

    public void setCompact(boolean z) {
    }

    public void setDarkTheme(boolean z) {
    }

    public boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES; without it the signatures array is not filled.
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
