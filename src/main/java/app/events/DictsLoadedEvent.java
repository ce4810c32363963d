/*
 * Carries no data; DictListFragment subscribes to its class to reload the list.
 */
package app.events;

/** Published when a dictionary scan has finished; the dictionary lists reload on it. */
public final class DictsLoadedEvent {
    @Override
    public String toString() {
        return "DictsLoadedEvent";
    }
}
