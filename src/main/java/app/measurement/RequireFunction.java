/*
 * Script function named require that maps a name to a Value. It calls the matching Callable in
 * apiProvider's a map and caches the results that are ScriptFunctions.
 */
package app.measurement;

import androidx.lifecycle.x_2;
import app.script.Scope;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends ScriptFunction {
    public final x_2 apiProvider;
    public final HashMap<String, ScriptFunction> cache;

    public RequireFunction(x_2 apiProvider) {
        super("require");
        this.cache = new HashMap<String, ScriptFunction>();
        this.apiProvider = apiProvider;
    }

    @Override
    public final Value call(Scope context, List args) {
        // Takes exactly one argument, the name, which is evaluated to a string.
        Util.checkArgCount("require", 1, args);

        String name = context.evaluate((Value) args.get(0)).asString();
        // A cached name returns the stored function without calling its factory again.
        if (this.cache.containsKey(name)) {
            return (Value) this.cache.get(name);
        }

        x_2 provider = this.apiProvider;
        Value resolved = null;

        if (provider.a.containsKey(name)) {
            Callable factory = (Callable) provider.a.get(name);

            // Any exception from the factory becomes an IllegalStateException that names the API;
            // the original exception is not attached as its cause.
            try {
                resolved = (Value) factory.call();
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create API implementation: " + String.valueOf(name));
            }
        } else {
            // Names that are not in apiProvider's a resolve to Value.NONE.
            resolved = Value.NONE;
        }

        // Only function values are cached for later lookups.
        if (resolved instanceof ScriptFunction) {
            this.cache.put(name, (ScriptFunction) resolved);
        }

        return resolved;
    }
}
