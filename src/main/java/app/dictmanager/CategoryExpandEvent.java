/*
 * Immutable event naming a category, with value equality on that name so two events for the same
 * category compare equal and hash alike.
 */
package app.dictmanager;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryExpandEvent {

    public final String categoryName;

    public String toString() {
        return "CategoryExpandEvent(categoryName=" + categoryName + ')';
    }

    public CategoryExpandEvent(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryExpandEvent)) {
            return false;
        }
        CategoryExpandEvent categoryExpandEvent = (CategoryExpandEvent) other;

        // Intrinsics.areEqual is null-tolerant equality; it is true when both names are null.
        return Intrinsics.areEqual(this.categoryName, categoryExpandEvent.categoryName);
    }

    public int hashCode() {
        return this.categoryName.hashCode();
    }
}
