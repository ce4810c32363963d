package app.dict.list;

import app.dialog.ParentNotifyFragment;

import io.reactivex.rxjava3.functions.Action;


/**
 * Both kinds do the same thing and tell the parent that the dialog was dismissed.
 */
public final class FragmentRunnable implements Action {
    public final int kind;
    public final DictListFragment owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ParentNotifyFragment this$0 = this.owner;
                this$0.notifyParentDismiss();
                return;
            default:
                ParentNotifyFragment this$02 = this.owner;
                this$02.notifyParentDismiss();
                return;
        }
    }

    public FragmentRunnable(DictListFragment wordListActivity, int i) {
        this.kind = i;
        this.owner = wordListActivity;
    }
}
