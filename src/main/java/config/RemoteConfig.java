/*
 * Immutable settings bundle pairing an absolute expiry time with a size-limit object, flags, a
 * retry delay and multiplier, and a timeout in seconds.
 */
package config;

public final class RemoteConfig {
    /**
     * An absolute time in milliseconds; the ScreenHost default sets it one hour after creation.
     */
    public final long expiresAt;
    public final m0.q_2 sizeLimit;
    public final ConfigFlags flags;
    public final double retryDelay;
    public final double retryMultiplier;
    public final int timeoutSeconds;

    public RemoteConfig(long expiresAt, m0.q_2 sizeLimit, ConfigFlags flags, double retryDelay, double retryMultiplier, int timeoutSeconds) {
        this.expiresAt = expiresAt;
        this.sizeLimit = sizeLimit;
        this.flags = flags;
        this.retryDelay = retryDelay;
        this.retryMultiplier = retryMultiplier;
        this.timeoutSeconds = timeoutSeconds;
    }
}
