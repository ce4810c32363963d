/*
 * Handles the editor action on the search box. On the search action it trims the text and opens
 * its definition through the fragment's activity; if nothing remains after trimming, it puts focus
 * back on the box instead.
 */
package app.search.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmetia.dormeno.search.SearchBarFragment;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import kotlin.text.StringsKt;

public final class SearchInputActionListener implements TextView.OnEditorActionListener {
    public final EditText inputBox;

    public final SearchBarFragment searchBarFragment;

    public SearchInputActionListener(EditText inputBox, SearchBarFragment searchBarFragment) {
        this.inputBox = inputBox;
        this.searchBarFragment = searchBarFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        final EditText inputBox = this.inputBox;
        final SearchBarFragment fragment = this.searchBarFragment;
        // 3 is the keyboard's search action
        if (actionId == 3) {
            Editable text = inputBox.getText();
            // Input of only spaces trims to "", so its length is 0 and it takes the requestFocus
            // branch.
            String keyword = StringsKt.trim(text).toString();
            if (keyword.length() > 0) {
                ContextColors.showDefinition(fragment.requireActivity(), keyword);
            } else {
                inputBox.requestFocus();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's own handling still runs.
        return false;
    }
}
