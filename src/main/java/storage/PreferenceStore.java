/*
 * Wraps a SharedPreferences instance. Loading the class creates two Date objects for time -1 that
 * are not kept.
 */
package storage;

import android.content.SharedPreferences;

import java.util.Date;

public final class PreferenceStore {
    public final SharedPreferences prefs;

    static {
        new Date(-1L);
        new Date(-1L);
    }

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
