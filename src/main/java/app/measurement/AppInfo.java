/*
 * Holds an app record as a lite message: string fields for app id, origin and label, a timestamp,
 * flags, an enabled switch and several repeated lists. One default instance is built and
 * registered with LiteMessage when the class loads, and newBuilder and dynamicMethod hand out
 * builders, fresh instances and schema data based on it. Presence of the app id and the timestamp
 * is tracked in bitField0_. Static mutators such as setItem replace a list that is not flagged
 * mutable with a mutable copy before writing.
 */
package app.measurement;

import java.util.List;

public final class AppInfo extends LiteMessage {

  private static final AppInfo DEFAULT_INSTANCE;
  private ProtoList countsList_ = ArrayProtoList.EMPTY;
  private String appId_ = "";
  private String origin_ = "";
  private long timestamp_;
  private ProtoList eventsList_ = ArrayProtoList.EMPTY;
  private String label_ = "";
  /**
   * Bit value 1 marks the app id as present and bit value 2 the timestamp, as read by hasAppId and
   * hasTimestamp.
   */
  private int bitField0_;
  private int flags_;
  private boolean enabled_;
  private ProtoList itemsList_ = eventsList_;
  private ProtoList paramsList_= eventsList_;
  private ProtoList extrasList_= countsList_;

  static {
    AppInfo AppInfo = new AppInfo();
    DEFAULT_INSTANCE = AppInfo;
    LiteMessage.registerDefault(AppInfo.class, AppInfo);
  }

  public final List getCountsList() {
    return this.countsList_;
  }

  public final int getCountsCount() {
    return this.countsList_.size();
  }

  public final String getAppId() {
    return this.appId_;
  }

  public final String getOrigin() {
    return this.origin_;
  }

  public final List getParamsList() {
    return this.paramsList_;
  }

  /**
   * Resets by pointing back at the shared empty list instead of clearing in place, so a list that
   * another message also holds is left untouched.
   */
  public static void clearParams(AppInfo message) {
	    message.paramsList_ = ArrayProtoList.EMPTY;
	  }

  public final List getEventsList() {
    return this.eventsList_;
  }

  public static void setItem(AppInfo message, int id, AppMetadataMessage value) {
    ProtoList protobufList = message.itemsList_;
    // A list not flagged mutable, such as the shared EMPTY, is swapped for a mutable copy first,
    // so the write goes to a list owned by this message.
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.itemsList_ = LiteMessage.mutableListCopy(protobufList);
    }
    message.itemsList_.set(id, value);
  }

  public final List getExtrasList() {
    return this.extrasList_;
  }

  public final boolean isEnabled() {
    return this.enabled_;
  }

  public final boolean hasTimestamp() {
    // Only the presence bit is read; getTimestamp gives 0 for a message whose timestamp was never
    // assigned.
    return (this.bitField0_ & 2) != 0;
  }

  public final boolean hasAppId() {
    return (this.bitField0_ & 1) != 0;
  }

  public final int getItemsCount() {
    return this.itemsList_.size();
  }

  public final long getTimestamp() {
    return this.timestamp_;
  }

  public final AppMetadataMessage getItem(int index) {
    return (AppMetadataMessage) this.itemsList_.get(index);
  }

  /**
   * Asks the default instance for its builder and casts it to ClientConfigBuilder, which itself
   * wraps AppInfo.getInstance().
   */
  public static ClientConfigBuilder newBuilder() {
    return (ClientConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    // Ordinal mapping: methodToInvoke 1 gives byte 1, 3 the schema info, 4 a new AppInfo, 5 a new
    // builder, 6 the default instance, and 2 or any other value null.
    int ordinal = methodToInvoke - 1;
    if (ordinal == 0) {
      return (byte) 1;
    }
    if (ordinal != 2) {
      if (ordinal != 3) {
        if (ordinal != 4) {
          return ordinal != 5 ? null : DEFAULT_INSTANCE;
        }
        return new ClientConfigBuilder();
      }
      return new AppInfo();
    }
    // Built anew on each call, so only requests with ordinal 2 pay for it.
    Object[] objects = {
        "", "", "", "", "", AppEventRecord.class, "", AppMetadataMessage.class, "", ResponseBundle.class, "",
        "", "", AppPropertyRecord.class, "", StringValueMessage.class, ""
    };
    return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
  }

  public static AppInfo getInstance() {
    return DEFAULT_INSTANCE;
  }

  public static AppInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
