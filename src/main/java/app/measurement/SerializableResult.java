/*
 * Abstract serializable result; subclasses supply getValue and isValid.
 */
package app.measurement;

import java.io.Serializable;

public abstract class SerializableResult implements Serializable {
    public abstract Object getValue();

    public abstract boolean isValid();
}
