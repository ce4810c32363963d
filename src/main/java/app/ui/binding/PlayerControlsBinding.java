package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.dormeno.common.ProgressWheel;

import r1.a_2;

/**
 * Holds the views of one player-controls layout; every field is final and is set only by the
 * constructor, which stores its arguments as given.
 */
public final class PlayerControlsBinding implements a_2 {
    public final ConstraintLayout rootView;

    /**
     * The nested binding of an included layout, kept so its frame can be reached through this
     * holder.
     */
    public final ContainerBinding includedBinding;

    public final ImageView image;

    public final ImageButton backButton, forwardButton, closeButton, menuButton, settingsButton;

    public final ProgressWheel progressWheel;

    public PlayerControlsBinding(ConstraintLayout rootView, ContainerBinding includedBinding, ImageView image, ImageButton backButton, ImageButton forwardButton, ImageButton closeButton, ImageButton menuButton, ImageButton settingsButton, ProgressWheel progressWheel) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.image = image;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.settingsButton = settingsButton;
        this.progressWheel = progressWheel;
    }
}
