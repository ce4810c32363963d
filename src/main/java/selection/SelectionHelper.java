/*
 * Keeps a boolean array in target, one slot per list row, and synchronizes every array read and
 * write on the instance. reset sizes the array and leaves selection mode; bindCheckBox then ties
 * each row's checkbox to its slot. Until reset runs, target is null and every row reads as
 * unchecked.
 */
package selection;

import android.view.View;
import android.widget.CheckBox;

/**
 * The check state of a list's rows while the list is in selection mode (flag); kind 13 is the
 * tracker the lists use.
 */
public final class SelectionHelper {

    /**
     * Holds a boolean[]. Every method casts it, so storing anything else here makes those methods
     * throw ClassCastException.
     */
    public Object target;
    /**
     * True while selection mode is on. Within this class, only reset changes it, setting it to
     * false.
     */
    public boolean flag;
    public int kind;

    public SelectionHelper(int kind) {
        this.kind = kind;
    }

    /**
     * index and i advance together, covering slots 0 to length-1. setChecked re-enters this
     * monitor, which Java allows.
     */
    public synchronized void setAllChecked(boolean checked) {
        boolean[] checks = (boolean[]) this.target;
        if (checks != null) {
            for (int i = 0; i < checks.length; ++i) {
                this.setChecked(i, checked);
            }
        }
    }

    /**
     * For example, {true,false,true} returns 2. A null array returns 0.
     */
    public synchronized int countChecked() {
        boolean[] checks = (boolean[]) this.target;
        int count = 0;
        if (checks != null) {
            for (boolean checked : checks) {
                if (checked) {
                    ++count;
                }
            }
        }
        return count;
    }

    public synchronized void setChecked(int position, boolean checked) {
        boolean[] checks = (boolean[]) this.target;
        // A null array ignores the write. An out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        if (checks != null) {
            checks[position] = checked;
        }
    }

    public synchronized boolean isChecked(int position) {
        boolean[] checks = (boolean[]) this.target;
        // With no array, every position reads as unchecked.
        return checks != null && checks[position];
    }

    public void bindCheckBox(final CheckBox checkbox, final int id) {
        // The listener is attached before setChecked, so restoring a differing state fires it.
        // When flag is false the box is hidden and its state is left alone.
        checkbox.setOnCheckedChangeListener((button, isChecked) -> setChecked(id, isChecked));
        // Swapping in the new listener before setChecked also stops a recycled checkbox from
        // writing into the slot of the row it showed before. The write-back stores the value just
        // read, so the array is left unchanged.
        if (this.flag) {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(this.isChecked(id));
        } else {
            checkbox.setVisibility(View.GONE);
        }
    }

    /**
     * pos sets the slot count, and a negative value throws NegativeArraySizeException. Selection
     * mode ends and every slot is false.
     */
    public synchronized void reset(int pos) {
        flag = false;
        // For example, reset(3) gives {false, false, false}, and countChecked returns 0 until rows
        // are checked.
        target = new boolean[pos];
        setAllChecked(false);
    }
}
