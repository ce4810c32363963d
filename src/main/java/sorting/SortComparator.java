/*
 * Compares titles with String.CASE_INSENSITIVE_ORDER, so "apple" and "Apple" compare as equal and
 * a stable sort keeps them in their input order.
 */
package sorting;

import com.ralmetia.dormeno.store.DictInfo;

import java.util.Comparator;

/** Orders the dictionaries of a category by title (kind 4, the only kind used). */
public final class SortComparator implements Comparator<DictInfo> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DictInfo a, DictInfo b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.title, b.title);
    }
}
