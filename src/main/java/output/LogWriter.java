/*
 * Maps each LogLevel to the matching android.util.Log call, always under one fixed tag.
 */
package output;

import android.util.Log;

import logging.LogLevel;

/** Writes log lines to logcat under the app's tag. */
public class LogWriter implements LogOutput {
    private static final String TAG = "DormeNo";

    @Override
    public void write(LogLevel level, String line) {
        // A null level makes the switch throw a NullPointerException.
        switch (level) {
            case ERROR:
                Log.e(TAG, line);
                break;
            case WARNING:
                Log.w(TAG, line);
                break;
            case INFO:
                Log.i(TAG, line);
                break;
            case DEBUG:
                Log.d(TAG, line);
                break;
            // Any level not named above is logged at verbose priority.
            default:
                Log.v(TAG, line);
                break;
        }
    }
}
