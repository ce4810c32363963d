/*
 * Holds two immutable boolean settings carried inside a RemoteConfig; the ScreenHost defaults set
 * the first true and the second false.
 */
package config;

public final class ConfigFlags {
    public final boolean cacheEnabled;
    public final boolean offlineAllowed;

    public ConfigFlags(boolean cacheEnabled, boolean offlineAllowed) {
        this.cacheEnabled = cacheEnabled;
        this.offlineAllowed = offlineAllowed;
    }
}
