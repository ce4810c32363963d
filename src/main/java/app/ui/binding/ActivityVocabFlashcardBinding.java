/*
 * Maps the flashcard screen's inflated layout to typed fields. bind looks up the three required
 * children by id, wraps the card group and the definition pane in their own bindings, and fails
 * fast if any child is absent. FlashcardBinding and DefinitionPaneBinding then check their own
 * children, so one bind call validates the whole tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/**
 * View binding of activity_vocab_flashcard: the card group, the definition pane and the toggle that
 * shows the definition.
 */
public final class ActivityVocabFlashcardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FlashcardBinding flashcard;
    public final DefinitionPaneBinding definitionPane;
    public final ToggleButton definitionButton;

    public ActivityVocabFlashcardBinding(ConstraintLayout rootView, FlashcardBinding flashcard,
            DefinitionPaneBinding definitionPane, ToggleButton definitionButton) {
        this.rootView = rootView;
        this.flashcard = flashcard;
        this.definitionPane = definitionPane;
        this.definitionButton = definitionButton;
    }

    public static ActivityVocabFlashcardBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no LayoutParams at this step.
        return bind(inflater.inflate(R.layout.activity_vocab_flashcard, null, false));
    }

    public static ActivityVocabFlashcardBinding bind(View view) {
        // id is reassigned before each lookup, so the exception names the first missing view: if
        // the flashcard group exists but definition_pane does not, the message names
        // definition_pane.
        int id = R.id.flashcard;
        View flashcard = ViewBindings.findChildViewById(view, id);
        if (flashcard != null) {
            id = R.id.definition_pane;
            View definitionPane = ViewBindings.findChildViewById(view, id);
            if (definitionPane != null) {
                id = R.id.definition_button;
                ToggleButton definitionButton = ViewBindings.findChildViewById(view, id);
                if (definitionButton != null) {
                    // The cast requires the layout's top element to be a ConstraintLayout, or a
                    // ClassCastException follows; the child bindings may still throw if their own
                    // inner views are absent.
                    return new ActivityVocabFlashcardBinding((ConstraintLayout) view,
                            FlashcardBinding.bind(flashcard), DefinitionPaneBinding.bind(definitionPane),
                            definitionButton);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
