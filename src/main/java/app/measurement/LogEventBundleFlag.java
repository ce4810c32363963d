/*
 * At class load, a FlagFactory on the flag content URI creates the v2 event-and-bundle logging
 * flag with true and keeps it in logEventBundleFlag.
 */
package app.measurement;

import android.net.Uri;

public final class LogEventBundleFlag implements EventBundleFlags {
    public static final Flag logEventBundleFlag;

    static {
        Uri uri = FlagUris.contentUri();

        logEventBundleFlag = (Flag) new FlagFactory(uri, false, true).createFlag("measurement.collection.log_event_and_bundle_v2", true);
    }
}
