/*
 * Read-only List wrapper: the constructor wraps the given list in Collections.unmodifiableList,
 * and every method forwards to that view. Reads such as get, size, contains and iteration reflect
 * the backing list, including later changes made through it, while each mutating call is rejected
 * by the view with UnsupportedOperationException.
 */
package app.analytics2;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableList implements List, RandomAccess {

    public final List list;

    public UnmodifiableList(List l) {
        // A view, not a copy: whoever still holds the original list can change what this wrapper
        // returns.
        list = Collections.unmodifiableList(l);
    }

    /**
     * Like addAll, remove, set, clear, removeAll and retainAll below, this throws
     * UnsupportedOperationException from the view instead of changing anything.
     */
    public boolean add(Object o) {
        return list.add(o);
    }

    public boolean addAll(Collection c) {
        return list.addAll(c);
    }

    public ListIterator listIterator() {
        return list.listIterator();
    }

    public boolean remove(Object o) {
        return list.remove(o);
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public void add(int index, Object element) {
        list.add(index, element);
    }

    public boolean addAll(int index, Collection c) {
        return list.addAll(index, c);
    }

    public ListIterator listIterator(int index) {
        return list.listIterator(index);
    }

    public Object remove(int index) {
        return list.remove(index);
    }

    public Object[] toArray(Object[] a) {
        return list.toArray(a);
    }

    public void clear() {
        list.clear();
    }

    public boolean contains(Object o) {
        return list.contains(o);
    }

    public boolean containsAll(Collection c) {
        return list.containsAll(c);
    }

    /**
     * Delegates to the view, so this is equal to any List holding the same elements in the same
     * order.
     */
    public boolean equals(Object o) {
        return list.equals(o);
    }

    public Object get(int index) {
        return list.get(index);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    public boolean removeAll(Collection c) {
        return list.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        return list.retainAll(c);
    }

    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    public int size() {
        return list.size();
    }

    public List subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex,toIndex);
    }
}
