/*
 * Lite message for a screen configuration: a revision, two ClientConfig ranges and an enabled
 * flag. The static setters write a field on the given instance and set its presence bit in
 * bitField0_. The has-methods test those bits, so an explicit 0 or false stays distinct from
 * unset. dynamicMethod serves the base class's requests for initialization state, schema, new
 * instances, a ScreenConfigBuilder and the shared default.
 */
package app.measurement;

public final class ScreenConfig extends LiteMessage {

    private static final ScreenConfig DEFAULT_INSTANCE;

    private int revision_;
    private ClientConfig firstRange_;
    private ClientConfig secondRange_;
    private boolean enabled_;
    /**
     * Presence bits: 1 revision, 2 first range, 4 second range, 8 enabled.
     */
    private int bitField0_;

    static {
        ScreenConfig defaultInstance = new ScreenConfig();
        registerDefaultInstance(ScreenConfig.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static ScreenConfigBuilder newBuilder() {
        return (ScreenConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ScreenConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                // Reports this message as initialized.
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", "", ""};
                String info = "";
                return new MessageInfo(DEFAULT_INSTANCE, info, objects);

            case 4:
                return new ScreenConfig();

            case 5:
                return new ScreenConfigBuilder();

            case 6:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }
    /**
     * Sets bit 1 as well, so hasRevision is true even after setting 0.
     */
    public static void setRevision(ScreenConfig instance, int value) {
        instance.revision_ = value;
        instance.bitField0_ |= 1;
    }
    public static void setFirstRange(ScreenConfig instance, ClientConfig value) {
        instance.firstRange_ = value;
        // Marks presence even when value is null; the getter then still returns the default
        // instance.
        instance.bitField0_ |= 0x2;
    }

    public static void setSecondRange(ScreenConfig instance, ClientConfig value) {
        instance.secondRange_ = value;
        instance.bitField0_ |= 0x4;
    }

    /**
     * Bit 8 is set for false too, so hasEnabled tells an explicit false from unset.
     */
    public static void setEnabled(ScreenConfig instance, boolean value) {
        instance.enabled_ = value;
        instance.bitField0_ |= 0x8;
    }

    public final int getRevision() {
        return this.revision_;
    }

    public final ClientConfig getFirstRange() {
        ClientConfig clientConfig = this.firstRange_;
        // An unset range reads as ClientConfig's default instance, never null, so callers need no
        // null check.
        return clientConfig == null ? ClientConfig.getDefaultInstance() : clientConfig;
    }

    public final ClientConfig getSecondRange() {
        ClientConfig clientConfig = this.secondRange_;
        return clientConfig == null ? ClientConfig.getDefaultInstance() : clientConfig;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final boolean hasRevision() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasEnabled() {
        // getEnabled alone returns false both when unset and when set to false; this bit separates
        // the two.
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasSecondRange() {
        return (this.bitField0_ & 4) != 0;
    }
}
