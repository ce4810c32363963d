/*
 * Immutable pair of two strings compared by value; equals calls methods on both fields, so they
 * must not be null.
 */
package app.ads2;

public final class KeyPair {
    public final String first;
    public final String second;

    public KeyPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyPair)) {
            return false;
        }
        KeyPair other = (KeyPair) obj;
        if (!this.first.equals(other.first) || !this.second.equals(other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the concatenation, so equal pairs hash alike, while ("ab","c") and ("a","bc")
        // share a hash but stay unequal.
        return String.valueOf(this.first).concat(String.valueOf(this.second)).hashCode();
    }
}
