/*
 * get() returns Flags.timeout as a long, and consume() calls zzb() on a zzo. INSTANCE and
 * ALT_INSTANCE behave the same, as the class holds no state.
 */
package app.core.handlers;

import app.ads2.SettingConsumer;
import app.measurement.FlagProviders;
import app.measurement.Flags;

import com.google.android.gms.ads.internal.overlay.zzo;

import java.util.Objects;

public final class LongSettingConsumer implements SettingSupplier, SettingConsumer {
    public static final LongSettingConsumer INSTANCE = new LongSettingConsumer();
    public static final LongSettingConsumer ALT_INSTANCE = new LongSettingConsumer();

    @Override
    public Object get() {
        SettingStore store = Settings.store;
        // Only the provider's result is null-checked. The value is read from the static flag.
        Objects.requireNonNull((Flags) FlagProviders.INSTANCE.get());
        return ((Long) Flags.timeout.get()).longValue();
    }

    @Override
    public void consume(Object obj) {
        // Throws ClassCastException unless obj is a zzo.
        zzo zzo = (zzo) obj;
        zzo.zzb();
    }
}
