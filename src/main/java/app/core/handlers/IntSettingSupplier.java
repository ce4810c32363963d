/*
 * get() returns the long Flags.cacheSize narrowed to int, and consume() calls zzbC() on a zzo.
 * INSTANCE and ALT_INSTANCE are distinct objects but behave identically, since the class has no
 * fields.
 */
package app.core.handlers;

import app.ads2.SettingConsumer;
import app.measurement.FlagProviders;
import app.measurement.Flags;

import com.google.android.gms.ads.internal.overlay.zzo;

import java.util.Objects;

public final class IntSettingSupplier implements SettingSupplier, SettingConsumer {
    public static final IntSettingSupplier INSTANCE = new IntSettingSupplier();
    public static final IntSettingSupplier ALT_INSTANCE = new IntSettingSupplier();

    @Override
    public Object get() {
        SettingStore store = Settings.store;
        Objects.requireNonNull((Flags) FlagProviders.INSTANCE.get());
        // The int cast keeps only the low 32 bits. For example, 4294967297 becomes 1.
        return (int) ((Long) Flags.cacheSize.get()).longValue();
    }

    @Override
    public void consume(Object obj) {
        // Throws ClassCastException unless obj is a zzo.
        zzo zzo = (zzo) obj;
        zzo.zzbC();
    }
}
