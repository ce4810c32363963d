/*
 * Wraps the definition pane's card and its two children in typed fields.
 * ActivityVocabFlashcardBinding calls bind with the pane view it found, so this binding has no
 * inflate of its own.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/**
 * View binding of the definition pane of activity_vocab_flashcard: the hint page and the purchase
 * button shown once the free hints are used up.
 */
public final class DefinitionPaneBinding implements ViewBinding {
    public final CardView definitionView;
    public final WebView hintWebView;
    public final Button purchaseButton;

    public DefinitionPaneBinding(CardView definitionView, WebView hintWebView, Button purchaseButton) {
        this.definitionView = definitionView;
        this.hintWebView = hintWebView;
        this.purchaseButton = purchaseButton;
    }

    public static DefinitionPaneBinding bind(View view) {
        // id is updated before each lookup, so the thrown message names the first missing child,
        // checking hint_web_view before purchase_button.
        int id = R.id.hint_web_view;
        WebView hintWebView = ViewBindings.findChildViewById(view, id);
        if (hintWebView != null) {
            id = R.id.purchase_button;
            Button purchaseButton = ViewBindings.findChildViewById(view, id);
            if (purchaseButton != null) {
                // The pane view itself must be a CardView; it becomes definitionView and the
                // binding's root.
                return new DefinitionPaneBinding((CardView) view, hintWebView, purchaseButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return definitionView;
    }
}
