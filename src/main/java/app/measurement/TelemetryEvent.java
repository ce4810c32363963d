/*
 * Models a telemetry event with a name, start and end times, a status and a repeated list of
 * items. Static setters write a field and OR its presence bit into bitField, and the has-methods
 * test those bits. Every item mutator except clearItems goes through ensureItemsIsMutable, which
 * swaps a list whose viewable flag is false for a mutable copy before the write. dynamicMethod
 * answers numeric codes with a flag, message info, a new event, a builder or the default instance
 * registered at class load, which newBuilder also uses.
 */
package app.measurement;

import java.util.List;
import java.util.Objects;

public final class TelemetryEvent extends MessageBase {
    private static final TelemetryEvent DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is name, 2 start time, 4 end time and 8 status. Because presence is tracked
     * separately, a time explicitly set to 0 still reports as present.
     */
    private int bitField;
    private MessageList items;
    private long startTime;
    private long endTime;
    private int status;
    private String name;

    public static void setStartTime(TelemetryEvent event, long startTime) {
        event.bitField |= 2;
        event.startTime = startTime;
    }

    public static void setEndTime(TelemetryEvent event, long endTime) {
        event.bitField |= 4;
        event.endTime = endTime;
    }

    public static void setItem(TelemetryEvent event, int index, EventItem item) {
        // The copy must happen before the write so that set never touches a list whose viewable
        // flag is false. The same order holds for add, addAll and remove.
        event.ensureItemsIsMutable();
        event.items.set(index, item);
    }

    public static void addItem(TelemetryEvent event, EventItem item) {
        event.ensureItemsIsMutable();
        event.items.add(item);
    }

    public static void addAllItems(TelemetryEvent event, Iterable iterable) {
        event.ensureItemsIsMutable();
        AbstractMessage.addAll(iterable, event.items);
    }

    public static void clearItems(TelemetryEvent event) {
        // Clearing points the field back at the shared EMPTY list instead of emptying the current
        // one. The next mutator copies that list first if its viewable flag is false.
        event.items = ArrayMessageList.EMPTY;
    }

    public static void removeItem(TelemetryEvent event, int index) {
        event.ensureItemsIsMutable();
        event.items.remove(index);
    }

    public static TelemetryEventBuilder newBuilder() {
        // The builder comes from the default instance's createBuilder and is cast to
        // TelemetryEventBuilder.
        return (TelemetryEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TelemetryEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(TelemetryEvent event, String name) {
        // A null name throws before the presence bit is set, so a failed call leaves the event
        // unchanged.
        Objects.requireNonNull(name);
        event.bitField |= 1;
        event.name = name;
    }

    public final boolean hasStatus() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasEndTime() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasStartTime() {
        return (this.bitField & 2) != 0;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final EventItem getItem(int i) {
        return (EventItem) this.items.get(i);
    }

    public final String getName() {
        // Never null, because the constructor sets a default and setName rejects null.
        return this.name;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final void ensureItemsIsMutable() {
        MessageList list = this.items;
        // Only a list whose viewable flag is false is copied. The copy replaces the field, so
        // later mutations on this event reuse it without copying again.
        if (!((AbstractMessageList) list).viewable) {
            this.items = MessageBase.mutableCopy(list);
        }
    }

    @Override
    public final Object dynamicMethod(int type) {
        // After the shift, code 1 answers (byte) 1, 3 builds the MessageInfo, 4 a new event, 5 a
        // TelemetryEventBuilder and 6 the default instance. Code 2 and unknown codes give null.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objArr = {"", "", EventItem.class, "", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3:
                return new TelemetryEvent();
            case 4:
                return new TelemetryEventBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Created and registered once at class load; newBuilder, getDefaultInstance and
        // dynamicMethod code 6 all use this object.
        TelemetryEvent defaultInstance = new TelemetryEvent();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(TelemetryEvent.class, defaultInstance);
    }

    public TelemetryEvent() {
        MessageList emptyList = ArrayMessageList.EMPTY;
        this.items = emptyList;
        this.name = "";
    }
}
