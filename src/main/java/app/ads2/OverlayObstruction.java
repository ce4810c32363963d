/*
 * Enumerates four obstruction categories: video controls, close ad, not visible, other.
 */
package app.ads2;

public enum OverlayObstruction {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
