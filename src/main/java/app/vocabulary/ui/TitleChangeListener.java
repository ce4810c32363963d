package app.vocabulary.ui;

/**
 * The owner of a VocabBookAdapter, which the rename dialog asks for the word list store and a
 * reload once a book's title has changed (the book list fragment).
 */
public interface TitleChangeListener {
}
