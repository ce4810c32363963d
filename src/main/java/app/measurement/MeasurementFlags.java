/*
 * At class load, builds one boolean flag from a factory bound to the flag source's content URI,
 * with false as its default.
 */
package app.measurement;

import android.net.Uri;

public final class MeasurementFlags implements FlagProvider {

    public static final BooleanFlag SIDE_SCREEN_FLAG;

    static {
        Uri uri = FlagSource.getContentUri();
        FlagFactory builder = new FlagFactory(uri, true, true);
        SIDE_SCREEN_FLAG = (BooleanFlag) builder.createFlag("measurement.service.refactor.package_side_screen", false);
    }
}
