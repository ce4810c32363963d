package dynamite;

import android.database.Cursor;

/** Holds a database cursor. */
public final class CursorHolder {
    /**
     * Starts null and is set directly by callers; nothing here closes it.
     */
    public Cursor cursor;
}
