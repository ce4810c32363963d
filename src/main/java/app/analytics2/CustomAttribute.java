/*
 * Immutable key/value pair with value equality on both strings.
 */
package app.analytics2;

public final class CustomAttribute extends CustomAttributeBase {

    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomAttributeBase) {
            CustomAttributeBase other = (CustomAttributeBase) o;
            // Equal only when both key and value match by String.equals; if either differs the
            // result is false.
            return (!key.equals(((CustomAttribute) other).key) || !value.equals(((CustomAttribute) other).value)) ? false : true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same mixing as the other value types here: the key hash xored with 1000003, times
        // 1000003, then xored with the value hash.
        return (key.hashCode() ^ 1000003) * 1000003 ^ value.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomAttribute{key=" + key + ", value=" + value + "}";
    }
}
