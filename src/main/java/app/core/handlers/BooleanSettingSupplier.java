/*
 * Supplies a boolean setting read from the static BooleanFlags.enabled, after checking that
 * BooleanFlagProviders.INSTANCE.get() is non-null.
 */
package app.core.handlers;

import app.measurement.BooleanFlagProviders;
import app.measurement.BooleanFlags;

import java.util.Objects;

public final class BooleanSettingSupplier implements SettingSupplier {
    public static final BooleanSettingSupplier INSTANCE = new BooleanSettingSupplier();

    @Override
    public final Object get() {
        SettingStore store = Settings.store;
        // Throws NullPointerException if the provider yields null. The returned value does not
        // come from that object.
        Objects.requireNonNull((BooleanFlags) BooleanFlagProviders.INSTANCE.get());
        // Unboxing throws if the flag returns null.
        return ((Boolean) BooleanFlags.enabled.get()).booleanValue();
    }
}
