/*
 * Builder for AppMetadataMessage, created by its dispatch(5), that reads the name and number from
 * the builder's current message.
 */
package app.measurement;

public final class ValueAccessor extends LiteBuilder {
    public ValueAccessor() {
        super(AppMetadataMessage.getDefaultInstance());
    }

    public final String getName() {
        return ((AppMetadataMessage)this.message).getName();
    }

    public final int getNumber() {
        return ((AppMetadataMessage)this.message).getNumber();
    }
}
