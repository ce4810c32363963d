/*
 * Holds a font load's outcome: a typeface with status 0, or no typeface and a caller-chosen status
 * such as -3.
 */
package fonts.loader;

import android.graphics.Typeface;

public final class FontResult {

    public final int status;
    public final Typeface typeface;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public FontResult(int fontResultStatus) {
        this.typeface = null;
        this.status = fontResultStatus;
    }
}
