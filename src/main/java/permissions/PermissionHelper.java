/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for one activity. request either runs the callback
 * synchronously when the permission is already granted, or starts the system prompt; the activity
 * must match the prompt's result against REQUEST_CODE.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that the dictionary folders outside the app's own storage need; only
 * asked for where Android still grants it (up to Android 9). The answer arrives in the activity's
 * onRequestPermissionsResult with request code 22.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 22;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * This method is static, so code without a helper instance can test the permission with any
     * Context.
     */
    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission when it is missing; runs onGranted at once when it is there. */
    public void request(Runnable onGranted) {
        if (isGranted(activity)) {
            if (onGranted != null) {
                onGranted.run();
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // onGranted is not kept, so it is not run here after the prompt. Above Android 9, a
            // missing permission leads to neither a prompt nor the callback.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }
}
