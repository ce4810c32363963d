/*
 * The footer row carries no data; getType always returns 4, the footer slot.
 */
package app.ui.dict;

/** The row that closes the history list. */
public final class DictFooterItem implements DictEntry {
    @Override
    public String getKey() {
        return "";
    }

    @Override
    public int getType() {
        return 4;
    }
}
