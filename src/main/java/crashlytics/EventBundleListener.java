package crashlytics;

import android.os.Bundle;

/** Receives an event given as a bundle. */
public interface EventBundleListener {
    /**
     * AppExceptionAwaiter's implementation blocks the caller for up to 500 ms.
     */
    void onEvent(Bundle event);
}
