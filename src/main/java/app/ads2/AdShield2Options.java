/*
 * Immutable value holding a client version string and two boolean switches, with field-by-field
 * equality, hashing and a readable string form. Two instances are equal exactly when all three
 * fields match, and hashCode mixes the same fields so equal instances hash alike. Both equals and
 * hashCode call methods on clientVersion, so it must not be null.
 */
package app.ads2;

public final class AdShield2Options {

    public final String clientVersion;

    public final boolean shouldGetAdvertisingId;

    public final boolean isGooglePlayServicesAvailable;

    public AdShield2Options(String str, boolean z, boolean z2) {
        this.clientVersion = str;
        this.shouldGetAdvertisingId = z;
        this.isGooglePlayServicesAvailable = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AdShield2Options) {
            AdShield2Options other = (AdShield2Options) obj;
            if (this.clientVersion.equals(other.clientVersion) && this.shouldGetAdvertisingId == other.shouldGetAdvertisingId && this.isGooglePlayServicesAvailable == other.isGooglePlayServicesAvailable) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from clientVersion's hash XOR 1000003, then for each boolean multiplies the
        // running value by 1000003 and XORs in 1231 for true or 1237 for false, the values
        // Boolean.hashCode uses; int overflow just wraps.
        return ((this.clientVersion.hashCode() ^ 1000003) * 1000003 ^ (true != this.shouldGetAdvertisingId ? 1237 : 1231)) * 1000003 ^ (true == this.isGooglePlayServicesAvailable ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "AdShield2Options{clientVersion=" + this.clientVersion + ", shouldGetAdvertisingId=" + this.shouldGetAdvertisingId + ", isGooglePlayServicesAvailable=" + this.isGooglePlayServicesAvailable + "}";
    }
}
