package app.settings;

import java.util.Hashtable;

public abstract class TypefaceCache {
    /**
     * One table shared by all callers; Hashtable rejects null keys and values.
     */
    public static Hashtable cache = new Hashtable();
}
