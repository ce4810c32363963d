/*
 * Pairs a dictionary with a found word to form one sub-row beneath that word.
 */
package app.ui.dict;

import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.store.DictInfo;

/** One dictionary that holds an expanded found word. */
public final class ResultDictItem implements DictEntry {
    public final DictInfo dictInfo;
    public final FoundWordInfo wordInfo;

    public ResultDictItem(DictInfo dictInfo, FoundWordInfo wordInfo) {
        this.dictInfo = dictInfo;
        this.wordInfo = wordInfo;
    }

    @Override
    public String getKey() {
        // Keyword plus dictionary index keeps sub-row keys apart: "apple" in dictionaries 0 and 3
        // gives "apple#0" and "apple#3".
        return wordInfo.getKeyword() + "#" + dictInfo.getIndex();
    }

    @Override
    public int getType() {
        return 1;
    }
}
