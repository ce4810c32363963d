/*
 * Computes twelve hours in seconds when the class loads, and discards the value.
 */
package storage;

import java.util.concurrent.TimeUnit;

public final class CacheConstants {
    static {
        TimeUnit.HOURS.toSeconds(12L);
    }
}
