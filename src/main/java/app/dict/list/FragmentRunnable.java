package app.dict.list;

import app.dialog.ParentNotifyFragment;

import o9.r_2;

/**
 * Both kinds do the same thing and tell the parent that the dialog was dismissed.
 */
public final class FragmentRunnable implements s8.a_2 {
    public final int kind;
    public final WordListActivity owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ParentNotifyFragment this$0 = this.owner;
                da.h_2[] mutablePropertyReferences = WordListActivity.TABS;
                r_2.m(this$0, "this$0");
                this$0.notifyParentDismiss();
                return;
            default:
                ParentNotifyFragment this$02 = this.owner;
                da.h_2[] mutablePropertyReferences2 = WordListActivity.TABS;
                r_2.m(this$02, "this$0");
                this$02.notifyParentDismiss();
                return;
        }
    }

    public FragmentRunnable(WordListActivity wordListActivity, int i) {
        this.kind = i;
        this.owner = wordListActivity;
    }
}
