/*
 * Wraps a history Word as a search-list row keyed by the word's name.
 */
package app.ui.dict;

import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.vocabulary.Word;

/** A word of the search history, shown while the search field is empty. */
public final class DictTitleItem implements DictEntry {
    public final Word word;

    public DictTitleItem(Word word) {
        this.word = word;
    }

    /** A history entry: the word with no matched dictionaries. */
    public final FoundWordInfo getInfo() {
        // Builds a new FoundWordInfo on each call from the name only, so the info carries none of
        // the word's other data.
        return new FoundWordInfo(word.getName());
    }

    @Override
    public String getKey() {
        return word.getName();
    }

    @Override
    public int getType() {
        return 3;
    }
}
