/*
 * Script functions that read remote config overrides. The kind-1 object, named
 * internal.remoteConfig, holds a kind-0 getValue member with the same scope. getValue takes a key
 * and a fallback and looks up the ConfigHandler's map stored under the scope's key. It returns the
 * string found there, or else the evaluated fallback.
 */
package app.measurement;

import app.core.handlers.ConfigHandler;

import java.util.List;
import java.util.Map;

public final class GetValueFunction extends NamedFunction {

    public final int kind;
    public final RemoteConfigScope context;

    public GetValueFunction(RemoteConfigScope context) {
        super("getValue");
        this.kind = 0;
        this.context = context;
    }

    public GetValueFunction(String name, RemoteConfigScope context) {
        super("internal.remoteConfig");
        this.kind = 1;
        this.context = context;
        members.put("getValue", new GetValueFunction(context));
    }

    @Override
    public final Value evaluate(script.Scope helper, List arguments) {
        // kind 0 is the getValue function; the remote config object itself (kind 1) is not callable
        switch (kind) {
            case 0:
                {
                    FunctionUtils.checkArgCount("getValue", 2, arguments);
                    // Despite its name, this first argument is the key to look up; the second is
                    // the fallback.
                    Value defaultArg = helper.evaluate((Value) arguments.get(0));
                    Value evaluatedDefault = helper.evaluate((Value) arguments.get(1));

                    String key = defaultArg.asString();

                    Map overrides = (Map) ((ConfigHandler) context.handler).configValues.getOrDefault((String) context.key, null);

                    String value = null;
                    if (overrides != null && overrides.containsKey(key)) {
                        value = (String) overrides.get(key);
                    }

                    // Example: with overrides {"color":"red"}, getValue("color","blue") gives
                    // "red", while getValue("size","blue") gives "blue". A missing map or a null
                    // stored value also gives "blue".
                    return value != null ? new StringValue(value) : evaluatedDefault;
                }
            default:
                return Value.UNDEFINED;
        }
    }
}
