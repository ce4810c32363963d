/*
 * Lite message with a string value that starts empty, a boolean, a list field that starts as
 * ArrayMessageList.EMPTY, and presence bits in bitField0. Its default instance is made and
 * registered at class load, and only the string value has a getter here.
 */
package app.measurement;

import app.ads2.ReportContext;

public final class StringValueMessage extends LiteMessage {
    private static final StringValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean booleanValue;
    private String stringValue = "";
    private MessageList fieldList = ArrayMessageList.EMPTY;

    static {
        StringValueMessage defaultInstance;
        DEFAULT_INSTANCE = defaultInstance = new StringValueMessage();
        LiteMessage.registerDefaultInstance(StringValueMessage.class, defaultInstance);
    }

    public static StringValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method) {
        Object[] fields;
        // Codes shift down by one: 1 gives byte 1, 3 gives schema info with StringValueEntry.class
        // at index 3, 4 a new message, 5 a new MultiBuilder built with 2 and two nulls, 6 the
        // default instance, and anything else null.
        switch (method - 1) {
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 4: {
                return new MultiBuilder((Util) null, 2, (ReportContext) null);
            }
            case 3: {
                return new StringValueMessage();
            }
            case 2: {
                fields = new Object[5];
                fields[0] = "";
                fields[1] = "";
                fields[2] = "";
                fields[3] = StringValueEntry.class;
                fields[4] = "";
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

    public final String getStringValue() {
        return this.stringValue;
    }
}
