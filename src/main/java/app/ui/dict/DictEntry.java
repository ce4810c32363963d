/*
 * Every search-list row supplies a key and a type number that selects its layout.
 */
package app.ui.dict;

/**
 * A row of the search result list. The type picks the row's holder in DictAdapter (type - 1 is the
 * view type): 1 dictionary, 2 found word, 3 history word, 4 footer.
 */
public interface DictEntry {
    String getKey();

    int getType();
}
