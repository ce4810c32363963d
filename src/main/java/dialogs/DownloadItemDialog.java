/*
 * Builds the add-link dialog from its layout and exposes the two inputs so the OK listener can
 * read them. Cancel closes the dialog at once; OK closes it only after the listener has run.
 */
package dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.ralmetia.dormeno.R;

/** Asks for the name and the URL of a dictionary link the user adds. */
public final class DownloadItemDialog extends AppCompatDialog {
    public EditText nameInput;
    public EditText urlInput;

    public DownloadItemDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_item);
        setTitle(R.string.dl_add_link);
        nameInput = findViewById(R.id.name_input);
        urlInput = findViewById(R.id.url_input);
        findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());
    }

    /** The OK button runs the listener, then closes the dialog. */
    public void setOnOkListener(View.OnClickListener listener) {
        // Each call replaces the earlier OK handler. If the listener throws, dismiss is not
        // reached and the dialog stays open.
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }
}
