/*
 * At class load, one FlagFactory on the flag content URI creates two flags; only the androidId
 * delete-feature flag, created with true, is kept in androidIdFlag.
 */
package app.measurement;

import android.net.Uri;

public final class AndroidIdFlagsHolder implements AndroidIdFlags {
    public static final Flag androidIdFlag;

    static {
        Uri uri = FlagUris.contentUri();
        FlagFactory builder = new FlagFactory(uri, false, true);
        androidIdFlag = (Flag) builder.createFlag("measurement.androidId.delete_feature", true);
        builder.createFlag("measurement.log_androidId_enabled", false);
    }
}
