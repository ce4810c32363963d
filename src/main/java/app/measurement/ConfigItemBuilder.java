package app.measurement;

/**
 * Builder bound to the EventParams default instance, returned by EventParams.newBuilder.
 */
public final class ConfigItemBuilder extends LiteMessageBuilder 
{
    public ConfigItemBuilder()
    {
        super(EventParams.getDefaultInstance());
    }
}
