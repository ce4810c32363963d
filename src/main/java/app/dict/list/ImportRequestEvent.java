/*
 * A field-less event type that subscribers match by class; toString gives a fixed name.
 */
package app.dict.list;

/** Asks the dictionary list to open the file picker for dictionaries to import. */
public final class ImportRequestEvent {
    @Override
    public String toString() {
        return "ImportRequestEvent";
    }
}
