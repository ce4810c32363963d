/*
 * Supplies the owner's current value, either wrapped in an ExecutorListener on
 * SharedHandlers.DEFAULT or returned raw, depending on kind.
 */
package app.ads2;

public final class ValueProvider implements ValueSource {

    public final int kind;
    public final ValueOwner owner;

    @Override
    public final Object get() {
        // Kind 0 always returns a new wrapper, never null; any other kind returns the stored value
        // as is, which may be null.
        switch (this.kind) {
            case 0:
                {
                    ValueListener value = (ValueListener) this.owner.value;
                    // Falls back to a default listener when the owner holds none.
                    return value != null ? new ExecutorListener(value, SharedHandlers.DEFAULT) : new ExecutorListener(new DefaultListener(), SharedHandlers.DEFAULT);
                }
            default:
                return (ValueListener) this.owner.value;
        }
    }

    public ValueProvider(ValueOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
