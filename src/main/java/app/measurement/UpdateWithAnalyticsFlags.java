/*
 * At class load, a FlagFactory on the flag content URI creates the service update-with-analytics
 * flag with false and keeps it in updateWithAnalyticsFlag.
 */
package app.measurement;

import android.net.Uri;

public final class UpdateWithAnalyticsFlags implements UpdateWithAnalyticsFlagsSource {
    public static final Flag updateWithAnalyticsFlag;

    static {
        Uri uri = FlagUris.contentUri();
        updateWithAnalyticsFlag = (Flag) new FlagFactory(uri, false, true).createFlag("measurement.collection.service.update_with_analytics_fix", false);
    }
}
