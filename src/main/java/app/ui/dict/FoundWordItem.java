/*
 * Wraps a found word as a search-list row keyed by its keyword.
 */
package app.ui.dict;

import com.ralmetia.dormeno.search.model.FoundWordInfo;

/** A found headword; expanded while its per-dictionary rows are shown below it. */
public final class FoundWordItem implements DictEntry {
    public final FoundWordInfo wordInfo;
    /**
     * Starts false; callers flip it, since nothing here adds or removes the dictionary rows.
     */
    public boolean expanded;

    public FoundWordItem(FoundWordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    @Override
    public String getKey() {
        return wordInfo.getKeyword();
    }

    @Override
    public int getType() {
        return 2;
    }
}
