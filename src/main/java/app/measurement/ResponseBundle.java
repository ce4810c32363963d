/*
 * Models a message with two repeated lists, entries and segments, and a version whose presence is
 * tracked in a bit field. The static setters use copy-on-write: they replace a list with a mutable
 * copy when its viewable flag is false, then write into it. dynamicMethod dispatches numeric codes
 * to a flag, message info, new instances, a builder or the shared default instance, which is
 * registered once when the class loads.
 */
package app.measurement;

import java.util.List;

public final class ResponseBundle extends MessageBase {
    private static final ResponseBundle DEFAULT_INSTANCE;
    /**
     * Bit value 1 marks version as set, as read by hasVersion.
     */
    private int bitField;
    private MessageList entries;
    private boolean loaded;
    private boolean closed;
    private MessageList segments;
    private int version;

    public static void setSegment(ResponseBundle bundle, int index, BundleSegment segment) {
        // When the list's viewable flag is false, set never writes into it. A mutableCopy is
        // stored back on the bundle first and receives the write.
        if (!((AbstractMessageList) bundle.segments).viewable) {
            bundle.segments = MessageBase.mutableCopy(bundle.segments);
        }
        bundle.segments.set(index, segment);
    }

    public static void setEntry(ResponseBundle bundle, int index, BundleEntry entry) {
        if (!((AbstractMessageList) bundle.entries).viewable) {
            bundle.entries = MessageBase.mutableCopy(bundle.entries);
        }
        bundle.entries.set(index, entry);
    }

    @Override
    public final Object dynamicMethod(int type) {
        // The code is shifted down by one. Code 1 answers (byte) 1, 3 builds the MessageInfo, 4 a
        // new empty bundle, 5 a ResponseBundleBuilder and 6 the default instance. Code 2 and any
        // unknown code give null.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objArr = {"", "", "", BundleSegment.class, "", BundleEntry.class, "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3:
                return new ResponseBundle();
            case 4:
                return new ResponseBundleBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ResponseBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final int getSegmentCount() {
        return this.segments.size();
    }

    public final BundleEntry getEntry(int i) {
        return (BundleEntry) this.entries.get(i);
    }

    public final BundleSegment getSegment(int i) {
        return (BundleSegment) this.segments.get(i);
    }

    public final List getEntriesList() {
        return this.entries;
    }

    public final List getSegmentsList() {
        return this.segments;
    }

    public final boolean hasVersion() {
        return (this.bitField & 1) != 0;
    }

    static {
        // Built and registered once at class load, so getDefaultInstance and dynamicMethod code 6
        // return this same object.
        ResponseBundle defaultInstance = new ResponseBundle();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(ResponseBundle.class, defaultInstance);
    }

    public ResponseBundle() {
        // Both list fields start on the one shared EMPTY list. The setters copy it before writing
        // whenever its viewable flag is false.
        MessageList emptyList = ArrayMessageList.EMPTY;
        this.entries = emptyList;
        this.segments = emptyList;
    }
}
