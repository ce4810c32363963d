/*
 * Groups the app, OS and device data of a session into one immutable value, compared and hashed
 * over all three parts.
 */
package app.analytics2;

public final class StaticSessionData {

    public final AppData appData;
    public final OsData osData;
    public final DeviceData deviceData;

    public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StaticSessionData) {
            StaticSessionData other = (StaticSessionData) o;
            // Delegates to each part's own equals; all three must match.
            return (!appData.equals(other.appData) || !osData.equals(other.osData) || !deviceData.equals(other.deviceData)) ? false : true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the three part hashes in field order, multiplying the running value by 1000003
        // before each xor.
        return ((appData.hashCode() ^ 1000003) * 1000003 ^ osData.hashCode()) * 1000003 ^ deviceData.hashCode();
    }

    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + appData + ", osData=" + osData + ", deviceData=" + deviceData + "}";
    }
}
