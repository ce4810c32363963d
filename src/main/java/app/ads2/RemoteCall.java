/*
 * One method turns an object into an i21, declaring six checked exception types.
 */
package app.ads2;

import android.os.RemoteException;

import java.io.IOException;

import org.json.JSONException;

public interface RemoteCall {
   i21 convert(Object input) throws RemoteException, IOException, JSONException, es0, ig0, yz;
}
