/*
 * Orders script Values for a sort, using a script callback when one was given and plain string
 * comparison otherwise.
 */
package app.measurement;

import app.script.Scope;
import java.util.Arrays;
import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final Scope context;
    public final ScriptFunction function;

    public ValueComparator(ScriptFunction function, Scope context) {
        this.function = function;
        this.context = context;
    }

    @Override
    public final int compare(Object first, Object second) {
        Value a = (Value) first;
        Value b = (Value) second;
        // UndefinedValue instances sort after all other values.
        if (a instanceof UndefinedValue) {
            if (b instanceof UndefinedValue) return 0;
            return 1;
        }

        if (b instanceof UndefinedValue) return -1;
        ScriptFunction callback = this.function;
        if (callback == null) {
            // Without a callback, numbers compare by their string forms, so 10 sorts before 9.
            return a.asString().compareTo(b.asString());
        }

        // The callback gets (a, b) in the stored scope; its number goes through Util.toInteger and
        // is then narrowed to int.
        return (int) Util.toInteger(this.function.call(this.context, Arrays.asList(a, b)).asNumber().doubleValue());
    }
}
