/*
 * Binds the definition viewer screen: a ConstraintLayout root with an ad frame, a bookmark image,
 * five image buttons and a progress wheel. inflate builds the view tree and hands it to bind. bind
 * looks up the eight children by ID in a fixed order and wraps the ad frame in its own
 * ContainerBinding. If any lookup fails, it throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ProgressWheel;

public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The nested binding of the ad container, kept so its frame can be reached through this
     * holder.
     */
    public final ContainerBinding adContainer;

    public final ImageView bookmark;

    public final ImageButton buttonAddToVocab, buttonFindIn, buttonJump, menuButton, buttonSwitching;

    public final ProgressWheel progressWheel;

    public PlayerControlsBinding(ConstraintLayout rootView, ContainerBinding adContainer, ImageView bookmark, ImageButton buttonAddToVocab, ImageButton buttonFindIn, ImageButton buttonJump, ImageButton menuButton, ImageButton buttonSwitching, ProgressWheel progressWheel) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bookmark = bookmark;
        this.buttonAddToVocab = buttonAddToVocab;
        this.buttonFindIn = buttonFindIn;
        this.buttonJump = buttonJump;
        this.menuButton = menuButton;
        this.buttonSwitching = buttonSwitching;
        this.progressWheel = progressWheel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root comes back detached and the
     * caller must attach it.
     */
    public static PlayerControlsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_definition_viewer, null, false));
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout holding all eight required IDs,
     * whether it was inflated here or elsewhere.
     */
    public static PlayerControlsBinding bind(View rootView) {
        // id is reassigned before every lookup so that, if a lookup returns null, it still names
        // the view that was missing when control falls through to the throw below.
        int id = R.id.ad_container;
        // The ad frame is found as a bare FrameLayout and only wrapped in a ContainerBinding once
        // every other view has also been found.
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.bookmark;
            ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
            if (bookmark != null) {
                id = R.id.button_add_to_vocab;
                ImageButton buttonAddToVocab = ViewBindings.findChildViewById(rootView, id);
                if (buttonAddToVocab != null) {
                    id = R.id.button_find_in;
                    ImageButton buttonFindIn = ViewBindings.findChildViewById(rootView, id);
                    if (buttonFindIn != null) {
                        id = R.id.button_jump;
                        ImageButton buttonJump = ViewBindings.findChildViewById(rootView, id);
                        if (buttonJump != null) {
                            id = R.id.menu_button;
                            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
                            if (menuButton != null) {
                                id = R.id.button_switching;
                                ImageButton buttonSwitching = ViewBindings.findChildViewById(rootView, id);
                                if (buttonSwitching != null) {
                                    id = R.id.progress_wheel;
                                    ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
                                    if (progressWheel != null) {
                                        // Reached only when all eight lookups succeed; the root is
                                        // cast to ConstraintLayout unchecked and throws
                                        // ClassCastException for any other root type.
                                        return new PlayerControlsBinding((ConstraintLayout) rootView, new ContainerBinding(adContainer), bookmark, buttonAddToVocab, buttonFindIn, buttonJump, menuButton, buttonSwitching, progressWheel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ad_container, bookmark and button_add_to_vocab are found but button_find_in
        // is not, id still holds button_find_in and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
