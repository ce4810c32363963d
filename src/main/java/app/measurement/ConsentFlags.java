/*
 * At class load, one FlagFactory on the flag content URI creates two consent flags, both with
 * true; only the gmpappid worker-thread flag is kept in consentFlag.
 */
package app.measurement;

import android.net.Uri;

public final class ConsentFlags implements ConsentFlagsSource {
    public static final Flag consentFlag;

    static {
        Uri uri = FlagUris.contentUri();
        FlagFactory builder = new FlagFactory(uri, false, true);
        builder.createFlag("measurement.client.consent.suppress_1p_in_ga4f_install", true);
        consentFlag = (Flag) builder.createFlag("measurement.client.consent.gmpappid_worker_thread_fix", true);
    }
}
