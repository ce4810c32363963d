/*
 * Lets a fragment drive its host's progress indicator without knowing the host class. Both calls
 * reach the activity only through the ActivityCallbacks interface and do nothing otherwise.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.events.ActivityCallbacks;

/** A fragment that shows and hides its host activity's progress. */
public abstract class ParentNotifyFragment extends Fragment {
    public ParentNotifyFragment() {
    }

    /**
     * Passes the layout to Fragment, which inflates it as the fragment's view.
     */
    public ParentNotifyFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Shows the host's progress with the message (none when null). */
    public final void notifyParentSelected(String message) {
        FragmentActivity activity = getActivity();
        // getActivity() is null while the fragment is detached; instanceof is then false, so the
        // call is skipped.
        if (activity instanceof ActivityCallbacks) {
            ((ActivityCallbacks) activity).showProgress(message);
        }
    }

    public final void notifyParentDismiss() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallbacks) {
            ((ActivityCallbacks) activity).hideProgress();
        }
    }
}
