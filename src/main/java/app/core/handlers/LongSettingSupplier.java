/*
 * Returns the long Flags.retryCountDefault, after requiring a non-null
 * FlagProviders.INSTANCE.get().
 */
package app.core.handlers;

import app.measurement.FlagProviders;
import app.measurement.Flags;

import java.util.Objects;

public final class LongSettingSupplier implements SettingSupplier {
    public static final LongSettingSupplier INSTANCE = new LongSettingSupplier();

    @Override
    public final Object get() {
        SettingStore store = Settings.store;
        Objects.requireNonNull((Flags) FlagProviders.INSTANCE.get());
        // Unboxing throws NullPointerException if the flag yields null.
        return ((Long) Flags.retryCountDefault.get()).longValue();
    }
}
