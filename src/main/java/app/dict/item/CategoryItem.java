/*
 * A category row that owns its dictionary rows. DictCategoryAdapter splices the children into its
 * list while expanded is true, and expanded starts false.
 */
package app.dict.item;

import java.util.ArrayList;

/** A category row; its dictionaries are shown under it while it is expanded. */
public final class CategoryItem implements ListItem {
    public final String title;
    public final ArrayList<ListItem> children = new ArrayList<>();
    public boolean expanded;

    public CategoryItem(String title) {
        this.title = title;
    }
}
