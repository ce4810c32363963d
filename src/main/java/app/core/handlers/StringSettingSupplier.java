/*
 * get() returns the String in Flags.name, after the same non-null provider check the other
 * suppliers make. consume() casts its argument to ReportPayload. INSTANCE and ALT_INSTANCE behave
 * identically.
 */
package app.core.handlers;

import app.ads2.Reportable;
import app.ads2.ReportPayload;
import app.measurement.FlagProviders;
import app.measurement.Flags;

import java.util.Objects;

public final class StringSettingSupplier implements SettingSupplier, Reportable {
    public static final StringSettingSupplier INSTANCE = new StringSettingSupplier();
    public static final StringSettingSupplier ALT_INSTANCE = new StringSettingSupplier();

    @Override
    public Object get() {
        SettingStore store = Settings.store;
        Objects.requireNonNull((Flags) FlagProviders.INSTANCE.get());
        // A non-String flag value throws ClassCastException here, while null passes through.
        return (String) Flags.name.get();
    }

    @Override
    public void consume(Object obj) {
        // Throws ClassCastException for any argument that is not a ReportPayload.
        ReportPayload payload = (ReportPayload) obj;
    }
}
