/*
 * Lite message with an int value that starts at 1, a list field that starts as the shared
 * ArrayMessageList.EMPTY, and presence bits in bitField0. Its default instance is created and
 * registered at class load, and dispatch hands it and related objects to the message runtime.
 */
package app.measurement;

public final class IntValueMessage extends LiteMessage {
    private static final IntValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int intValue = 1;
    private MessageList fieldList = ArrayMessageList.EMPTY;

    static {
        IntValueMessage defaultInstance;
        DEFAULT_INSTANCE = defaultInstance = new IntValueMessage();
        LiteMessage.registerDefaultInstance(IntValueMessage.class, defaultInstance);
    }

    public static IntValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method) {
        Object[] fields;
        // Same code map as the other messages: 1 gives byte 1, 3 schema info, 4 a new message, 5 a
        // new IntValueBuilder, 6 the default instance, and anything else null. The info array
        // carries EnumVerifier.INSTANCE at index 2 and IntValueEntry.class at index 4.
        switch (method - 1) {
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 4: {
                return new IntValueBuilder();
            }
            case 3: {
                return new IntValueMessage();
            }
            case 2: {
                fields = new Object[5];
                fields[0] = "";
                fields[1] = "";
                fields[2] = EnumVerifier.INSTANCE;
                fields[3] = "";
                fields[4] = IntValueEntry.class;
                return new MessageInfo(DEFAULT_INSTANCE, "", fields);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
