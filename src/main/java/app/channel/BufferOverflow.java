/*
 * Names three overflow policies for a buffer: suspend, drop oldest, drop latest.
 */
package app.channel;

public enum BufferOverflow {
   SUSPEND,
   DROP_OLDEST,
   DROP_LATEST;
}
