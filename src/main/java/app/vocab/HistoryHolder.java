/*
 * Returns the shared history WordList, read from WordList's history delegate on each call.
 */
package app.vocab;

import com.ralmetia.dormeno.vocabulary.WordList;

/**
 * WordList's companion: the search history list, opened once and shared.
 */
public final class HistoryHolder {

    public final WordList getInstance() {
        return (WordList) WordList.history$delegate.getValue();
    }
}
