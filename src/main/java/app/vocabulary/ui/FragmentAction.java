package app.vocabulary.ui;

import callbacks.RunnableAction;

import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment;

/**
 * Runs one of several cleanup steps on the fragment, chosen by action.
 */
public final class FragmentAction implements RunnableAction {
    public final int action;
    public final VocabularyBookListFragment fragment;

    @Override
    public final void run() {
        // Kinds 0 and 2 only hide progress; 1 hides progress then finishes; any other kind only
        // finishes.
        switch (action) {
            case 0:
                fragment.hideProgress();
                return;
            case 1:
                fragment.hideProgress();
                fragment.finishTask();
                return;
            case 2:
                fragment.hideProgress();
                return;
            default:
                fragment.finishTask();
                return;
        }
    }

    public FragmentAction(VocabularyBookListFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
