/*
 * Base class whose instances all compare equal to any other UnitValue and share one constant hash
 * code.
 */
package app.ads2;

import java.util.Objects;

public abstract class UnitValue {
    public UnitValue() {}

    // Every instance of this type compares equal to every other.
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnitValue)) {
            return false;
        } else {
            Objects.requireNonNull((UnitValue) other);
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return (int) -9223372034707292160L * 29791;
    }
}
