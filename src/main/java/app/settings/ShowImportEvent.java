package app.settings;

/** Asks for a refresh of the dictionary list after an import; answered with FlagHolder(false). */
public final class ShowImportEvent {
}
