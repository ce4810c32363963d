/*
 * Exception for JSON errors; each constructor passes its arguments, together with the constant 8,
 * to the superclass t.
 */
package json;

import androidx.fragment.app.t;

public final class JsonException extends t {
    public JsonException(Throwable throwable) {
        super(throwable, 8);
    }

    public JsonException(String message) {
        super(message, 8);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause, 8);
    }
}
