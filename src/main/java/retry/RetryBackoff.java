/*
 * Tracks failed responses from a remote call and decides when the next attempt may go out. Callers
 * ask canSend before sending and report each HTTP status to onResponse; the counter and deadline
 * are read and written under the instance lock.
 */
package retry;

import java.util.concurrent.TimeUnit;

import timing.Clock;

public final class RetryBackoff {
    public final Clock clock = Clock.system();
    public int failureCount;
    public long nextAttemptTime;

    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long HALF_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final boolean canSend() {
        synchronized (this) {
            return this.failureCount == 0 || this.clock.millis() > this.nextAttemptTime;
        }
    }

    public final void onResponse(int responseCode) {
        synchronized (this) {
            // 401 and 404 count as success here, so they reset the counter and never cause a wait.
            boolean isSuccess = (responseCode >= 200 && responseCode < 300) || (responseCode == 401) || (responseCode == 404);

            if (isSuccess) {
                synchronized (this) {
                    this.failureCount = 0;
                }
            } else {
                long nextWaitTime;

                this.failureCount += 1;
                synchronized (this) {

                    boolean isServerError = responseCode == 429 ||
                            (responseCode >= 500 && responseCode < 600);

                    // Transient failures back off exponentially with jitter, capped at half an hour;
                    // any other failure waits a full day.
                    if (isServerError) {
                        // Example: the third server failure waits 2^3 = 8 ms plus up to 999 ms of
                        // jitter; the half-hour cap first applies at failure 21, since 2^21 ms is
                        // about 35 minutes.
                        double exponentialPart = Math.pow(2, this.failureCount);
                        double jitter = Math.random() * 1000;
                        double waitMillis = exponentialPart + (long) jitter;
                        nextWaitTime = (long) Math.min(waitMillis, HALF_HOUR_MILLIS);

                    } else {
                        nextWaitTime = DAY_MILLIS;
                    }
                }
                // The wait is measured from this response, not from the previous deadline.
                this.nextAttemptTime = this.clock.millis() + nextWaitTime;
            }
        }
    }
}
