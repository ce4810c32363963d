package app.settings;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class TypefaceCache {
    /**
     * One table shared by all callers; Hashtable rejects null keys and values.
     */
    public static Hashtable cache = new Hashtable();

    /**
     * The typeface of a font path: "" is the default, "__asset:x" the app's asset x, any other a
     * font file; each is made once.
     */
    public static synchronized Typeface create(Context context, String path) {
        if (path == null || path.length() == 0) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = (Typeface) cache.get(path);
        if (typeface == null) {
            typeface = path.startsWith("__asset:")
                    ? Typeface.createFromAsset(context.getAssets(), path.substring(8))
                    : Typeface.createFromFile(path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
