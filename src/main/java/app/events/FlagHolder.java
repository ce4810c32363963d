/*
 * Holds a single immutable boolean flag set once at construction.
 */
package app.events;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
