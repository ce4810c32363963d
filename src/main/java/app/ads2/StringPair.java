/*
 * Mutable holder of two strings; both fields start null and are set directly.
 */
package app.ads2;

public final class StringPair {
    public String first;
    public String second;
}
