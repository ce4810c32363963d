package app.vocab;

/**
 * Published when words were added to a vocabulary book outside the book list, so the list
 * reloads its counts.
 */
public final class VocabularyChangedEvent {
}
