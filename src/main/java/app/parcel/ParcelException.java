/*
 * Unchecked exception whose message ends with the parcel's current position and total size, for
 * example "bad tag Parcel: pos=12 size=40".
 */
package app.parcel;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {

    public ParcelException(String str, Parcel parcel) {
        super(buildMessage(str, parcel));
    }

    private static String buildMessage(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // A null str is written as "null", both in this length and in append.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 41);
        sb.append(str);
        sb.append(" Parcel: pos=");
        sb.append(dataPosition);
        sb.append(" size=");
        sb.append(dataSize);
        return sb.toString();
    }
}
