/*
 * Callback for progress values, coded events and bounded reads.
 */
package app.ads2;

import java.io.IOException;

public interface ProgressListener {
   void onProgress(long value);

   void onEvent(int code, long value);

   boolean readInto(InputSource source, long limit) throws IOException;
}
