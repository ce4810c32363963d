/*
 * Holds an Android Context together with an optional ValueSupplier of hermetic overrides as a
 * value object. Equality, hash code and text all use both fields. A null supplier equals only
 * another null supplier, and context must be non-null because all three methods call it.
 */
package app.measurement;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final ValueSupplier hermeticOverrides;

    public FlagsContext(Context context, ValueSupplier supplier) {
        this.context = context;
        this.hermeticOverrides = supplier;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FlagsContext) {
            FlagsContext fc = (FlagsContext) object;
            if (this.context.equals(fc.context)) {
                ValueSupplier supplier = this.hermeticOverrides;
                if (supplier == null) {
                    if (fc.hermeticOverrides == null) {
                        return true;
                    }
                } else if (supplier.equals(fc.hermeticOverrides)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The context hash is mixed with the constant 1000003 before the supplier hash is folded
        // in by XOR. A null supplier leaves the mixed value unchanged, which agrees with equals
        // treating two nulls as equal.
        int xor = (this.context.hashCode() ^ 1000003) * 1000003;
        ValueSupplier supplier = this.hermeticOverrides;
        return supplier == null ? xor : xor ^ supplier.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.context.toString();
        // String.valueOf prints "null" for a missing supplier instead of throwing.
        String str2 = String.valueOf(this.hermeticOverrides);
        StringBuilder sb = new StringBuilder();
        sb.append("FlagsContext{context=");
        sb.append(str);
        sb.append(", hermeticFileOverrides=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }
}
