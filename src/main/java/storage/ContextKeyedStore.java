/*
 * Pairs an Android context with a name for use as a store configuration. The static instances map
 * is shared by all callers and starts empty.
 */
package storage;

import android.content.Context;

import java.util.HashMap;

public final class ContextKeyedStore {
    public final Context context;
    public final String name;

    public static final HashMap instances = new HashMap();

    public ContextKeyedStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
