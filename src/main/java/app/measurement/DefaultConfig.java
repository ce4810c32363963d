/*
 * Builder seeded from the ConfigSet default instance.
 */
package app.measurement;

public final class DefaultConfig extends MessageBuilder {

    public DefaultConfig() {
        super(ConfigSet.getDefaultInstance());
    }
}
