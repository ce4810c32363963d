package app.dict.list;

import app.dialog.ParentNotifyFragment;

import io.reactivex.rxjava3.functions.Action;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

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
                /* Left out of the build: an unused read of the property table and a Kotlin null
                   check; the minified da.h_2 and o9.r_2 exist nowhere.
                da.h_2[] mutablePropertyReferences = WordListActivity.TABS;
                r_2.m(this$0, "this$0");
                */
                this$0.notifyParentDismiss();
                return;
            default:
                ParentNotifyFragment this$02 = this.owner;
                /* Left out of the build: an unused read of the property table and a Kotlin null
                   check; the minified da.h_2 and o9.r_2 exist nowhere.
                da.h_2[] mutablePropertyReferences2 = WordListActivity.TABS;
                r_2.m(this$02, "this$0");
                */
                this$02.notifyParentDismiss();
                return;
        }
    }

    public FragmentRunnable(DictListFragment wordListActivity, int i) {
        this.kind = i;
        this.owner = wordListActivity;
    }
}
