/*
 * Lite message holding a name, a number and enabled and visible booleans, with presence bits kept
 * in bitField0. A single default instance is made and registered when the class loads. dispatch
 * answers the message runtime with that instance, new instances, a ValueAccessor builder or schema
 * info. The static setName changes a given message's name.
 */
package app.measurement;

import java.util.Objects;

public final class AppMetadataMessage extends LiteMessage {
    private static final AppMetadataMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private int number;
    private boolean visible;
    private String name = "";

    public AppMetadataMessage() {
        super();
    }

    public static AppMetadataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public final Object dispatch(int method) {
        Object[] fields;
        // Codes are shifted down by one: 1 returns byte 1, 3 a MessageInfo over the default
        // instance, 4 a new message, 5 a new ValueAccessor and 6 the default instance; 2 and every
        // other code return null. MessageSchema.newInstance relies on code 5 giving a builder.
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ValueAccessor();
            }
            case 3: {
                return new AppMetadataMessage();
            }
            case 2: {
                fields = new Object[5];
                fields[0] = "";
                fields[1] = "";
                fields[2] = "";
                fields[3] = "";
                fields[4] = "";
                return new MessageInfo(DEFAULT_INSTANCE, "", fields);
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    public final int getNumber() {
        return this.number;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    static {
        AppMetadataMessage defaultInstance;
        DEFAULT_INSTANCE = defaultInstance = new AppMetadataMessage();
        LiteMessage.registerDefaultInstance(AppMetadataMessage.class, defaultInstance);
    }

    /**
     * Rejects a null name before touching the message, then sets presence bit 1 and stores the
     * name.
     */
    public static void setName(AppMetadataMessage message, String name) {
        Objects.requireNonNull(name);
        message.bitField0 |= 1;
        message.name = name;
    }

    /**
     * Bit 2 backs hasEnabled, 4 backs hasVisible and 8 backs hasNumber; bit 1 is the one setName
     * sets.
     */
    public final boolean hasEnabled() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasVisible() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasNumber() {
        return (this.bitField0 & 8) != 0;
    }
}
