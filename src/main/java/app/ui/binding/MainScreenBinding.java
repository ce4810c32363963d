/*
 * Binds the home screen layout, which has a ConstraintLayout root, an app bar, a blur view, a
 * bottom navigation bar, a progress wheel, a toolbar and two toolbar texts. inflate builds the
 * view tree and passes it to bind. bind finds each of the seven children by ID, in a fixed order,
 * and builds the holder only if every one is present. Otherwise it throws, naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ProgressWheel;

import eightbitlab.com.blurview.BlurView;

public final class MainScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final BlurView blurView;

    public final BottomNavigationView navigation;

    public final ProgressWheel progressWheel;

    public final Toolbar toolbar;

    public final MaterialTextView titleText, subtitleText;

    public MainScreenBinding(ConstraintLayout rootView, AppBarLayout appBar, BlurView blurView, BottomNavigationView navigation, ProgressWheel progressWheel, Toolbar toolbar, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.blurView = blurView;
        this.navigation = navigation;
        this.progressWheel = progressWheel;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root is not attached to
     * anything and the caller must place it in a window or parent.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_home, null, false));
    }

    /**
     * Can also be called on a view tree inflated elsewhere, as long as its root is a
     * ConstraintLayout holding all seven IDs.
     */
    public static MainScreenBinding bind(View rootView) {
        // id always holds the ID being looked up, so after a failed lookup it still names that
        // view; e.g. a layout without toolbar_subtitle gets through six checks and reports
        // toolbar_subtitle.
        int id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.blur_behind_layout;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView != null) {
                id = R.id.bottom_navigation;
                BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
                if (navigation != null) {
                    id = R.id.progress;
                    ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
                    if (progressWheel != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.toolbar_title;
                            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.toolbar_subtitle;
                                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // The root is cast to ConstraintLayout without a check; any
                                    // other root type throws ClassCastException rather than the
                                    // missing-view error.
                                    return new MainScreenBinding((ConstraintLayout) rootView, appBar, blurView,
                                            navigation, progressWheel, toolbar, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown as NullPointerException with the readable resource name, so a layout that lacks a
        // required view fails at bind time rather than later on first use.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
