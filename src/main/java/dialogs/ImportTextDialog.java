/*
 * Builds the import dialog from its layout and exposes its one text field. Parsing the entered
 * text is left to the OK listener, which runs before the dialog closes.
 */
package dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.ralmetia.dormeno.R;

/** Takes several dictionary links as text, "name,url|name,url". */
public final class ImportTextDialog extends AppCompatDialog {
    public EditText textInput;

    public ImportTextDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_import_text);
        setTitle(R.string.dl_import_links);
        textInput = findViewById(R.id.text_input);
        findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());
    }

    /** The OK button runs the listener, then closes the dialog. */
    public void setOnOkListener(View.OnClickListener listener) {
        // Each call replaces the previous handler, and the listener can still read textInput
        // because dismiss runs after it.
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }
}
