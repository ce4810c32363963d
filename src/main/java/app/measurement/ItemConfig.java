/*
 * Lite message for one item: ratio, name, label, active flag, a raw format number and a list.
 * dynamicMethod serves the base class's requests for initialization state, schema info, new
 * instances, a builder and the shared default. Optional fields record presence as bits in
 * bitField0_. getFormat maps the raw number through FormatCodes.
 */
package app.measurement;

import java.util.List;

public final class ItemConfig extends LiteMessage {

    private static final ItemConfig DEFAULT_INSTANCE;

    /**
     * Presence bits: 4 marks name, 8 marks active, 16 marks ratio.
     */
    private int bitField0_;
    private int rawType_;
    private boolean active_;
    private double ratio_;
    private String name_ = "";
    private String label_ = "";
    private ProtoList items_ = ProtoArrayList.EMPTY;

    static {
        ItemConfig defaultInstance = new ItemConfig();
        registerDefaultInstance(ItemConfig.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static ItemConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                // Reports this message as initialized.
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", EnumValidator.INSTANCE, "", ItemConfig.class, "", "", "", ""};
                String info = "";
                return new MessageInfo(DEFAULT_INSTANCE, info, objects);

            case 4:
                return new ItemConfig();

            case 5:
                return new ConfigBuilder((FunctionUtils) null, 10, (common.BuilderOptions) null);

            case 6:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final List getItems() {
        return this.items_;
    }

    public final boolean getActive() {
        return this.active_;
    }

    public final boolean hasActive() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0_ & 4) != 0;
    }
    public final int getFormat() {
        int number = common.FormatCodes.fromNumber(this.rawType_);
        // When FormatCodes does not recognise the raw number (fromNumber gives 0), this returns 1,
        // so callers never see 0.
        return number == 0 ? 1 : number;
    }
}
