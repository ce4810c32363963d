package app.ads2;

import android.system.ErrnoException;
import android.system.OsConstants;

/**
 * Helper class to inspect I/O error.
 */
public abstract class ErrnoHelper {
  /** Returns true if the passed throwable indicates that the caller does not have access. */
  public static boolean isPermissionDenied(Throwable tr) {
    // Only EACCES counts; other errno values and non-errno throwables give false.
    return isEaccesError(tr);
  }

  private static boolean isEaccesError(Throwable tr) {
      return tr instanceof ErrnoException
              && ((ErrnoException) tr).errno == OsConstants.EACCES;
  }
}
