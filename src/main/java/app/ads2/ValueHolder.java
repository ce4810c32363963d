/*
 * Immutable single-field holder for one arbitrary object reference.
 */
package app.ads2;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
