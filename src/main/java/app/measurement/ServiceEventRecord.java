/*
 * Immutable EventEntry holding a script scope, a name and an int priority, all set once in the
 * constructor.
 */
package app.measurement;

import app.script.Scope;

public final class ServiceEventRecord implements EventEntry {
    public final int priority;
    public final Scope context;
    public final String name;

    public ServiceEventRecord(Scope context, String name, int priority) {
        this.priority = priority;
        this.context = context;
        this.name = name;
    }
}
