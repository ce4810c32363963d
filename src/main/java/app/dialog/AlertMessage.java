/*
 * An immutable pair of an alert kind and its text, published through EventBus for the BaseActivity
 * in front to display; toString lists both fields.
 */
package app.dialog;

/**
 * A message for the activity in front to show: type 1 is a warning, 2 an error, 3 a notice, any
 * other a toast.
 */
public final class AlertMessage {
    public final int type;
    public final String message;

    public AlertMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AlertMessage(type=" + type + ", message=" + message + ")";
    }
}
