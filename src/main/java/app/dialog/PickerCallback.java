/*
 * Two callbacks a reader uses to report a chosen action id or a picked path.
 */
package app.dialog;

/** What a content reader reports back to its screen. */
public interface PickerCallback {
    void onActionSelected(int actionId);

    void onPathPicked(String message);
}
