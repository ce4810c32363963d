/*
 * Base initializer constructed with a fresh state from InitialState.create().
 */
package app.ads2;

public final class DefaultInitializer extends BaseInitializer {
    public DefaultInitializer() {
        super(InitialState.create());
    }
}
