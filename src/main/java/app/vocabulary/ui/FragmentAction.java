/*
 * Wraps a call back into a VocabularyBookListFragment as an RxJava Action, so one class can serve
 * several completion hooks; the kind passed to the constructor picks which fragment methods run.
 */
package app.vocabulary.ui;

import io.reactivex.rxjava3.functions.Action;

import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment;

public final class FragmentAction implements Action {
    public final int action;
    public final VocabularyBookListFragment fragment;

    @Override
    public final void run() {
        // Kinds 0 and 2 only hide progress; 1 hides progress then leaves selection mode; any other
        // kind only leaves selection mode.
        switch (action) {
            case 0:
                fragment.notifyParentDismiss();
                return;
            case 1:
                fragment.notifyParentDismiss();
                fragment.clearSelection();
                return;
            case 2:
                fragment.notifyParentDismiss();
                return;
            default:
                fragment.clearSelection();
                return;
        }
    }

    /**
     * The kind comes second here but is stored first; any value outside 0 to 2 takes the
     * selection-only branch.
     */
    public FragmentAction(VocabularyBookListFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
