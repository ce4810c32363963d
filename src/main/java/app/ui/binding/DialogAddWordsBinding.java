/*
 * Binds the add-words dialog layout: inflate creates it, and bind checks for the title, the input
 * and the two buttons in that order and returns typed references to them. AddWordDialog reads
 * these to set the title and the click handlers. A missing view raises a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/**
 * View binding of dialog_add_words (AddWordDialog: one word per line for a vocabulary book).
 */
public final class DialogAddWordsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView bookTitle;
    public final EditText wordsInput;
    public final Button addButton;
    public final Button cancelButton;

    public DialogAddWordsBinding(LinearLayout rootView, TextView bookTitle, EditText wordsInput,
            Button addButton, Button cancelButton) {
        this.rootView = rootView;
        this.bookTitle = bookTitle;
        this.wordsInput = wordsInput;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
    }

    public static DialogAddWordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root afterwards only when asked, so
        // attachToParent true needs a non-null parent; with false, parent may be null and only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_add_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAddWordsBinding bind(View view) {
        // Lookups run book_title, words_input, add_button, cancel_button, with id holding the
        // current one, so if both buttons are missing only add_button is reported.
        int id = R.id.book_title;
        TextView bookTitle = ViewBindings.findChildViewById(view, id);
        if (bookTitle != null) {
            id = R.id.words_input;
            EditText wordsInput = ViewBindings.findChildViewById(view, id);
            if (wordsInput != null) {
                id = R.id.add_button;
                Button addButton = ViewBindings.findChildViewById(view, id);
                if (addButton != null) {
                    id = R.id.cancel_button;
                    Button cancelButton = ViewBindings.findChildViewById(view, id);
                    if (cancelButton != null) {
                        // The root must be a LinearLayout; it is what getRoot returns.
                        return new DialogAddWordsBinding((LinearLayout) view, bookTitle, wordsInput,
                                addButton, cancelButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
