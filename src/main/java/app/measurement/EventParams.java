/*
 * Lite message with an int count, whose presence is bit value 1 of bitField0_, and a repeated list
 * of longs. setCount sets the presence bit and the value together, so hasCount becomes true even
 * for a count of 0. addAllValues copies a list not flagged mutable before appending. The default
 * instance is built and registered at class load and, with builders and new instances, served
 * through dynamicMethod.
 */
package app.measurement;

import java.util.List;

public final class EventParams extends LiteMessage {

  private LongProtoList valuesList_ = LongArrayProtoList.EMPTY;
  private int count_;
  private int bitField0_;
  private static final EventParams DEFAULT_INSTANCE;

  static {
    EventParams EventParams = new EventParams();
    DEFAULT_INSTANCE = EventParams;
    LiteMessage.registerDefault(EventParams.class, EventParams);
  }

  public static void setCount(EventParams message, int value) {
    // The bit is set before the value and is never cleared in the code shown, so once set,
    // hasCount stays true.
    message.bitField0_ |= 1;
    message.count_ = value;
  }

  public static void addAllValues(EventParams message, Iterable values) {
    LongProtoList protobufList = message.valuesList_;
    // A shared or non-mutable list is replaced by a mutable copy so the append does not alter it.
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.valuesList_ = LiteMessage.mutableLongListCopy(protobufList);
    }
    BuilderSupport.addAll(values, message.valuesList_);
  }

  public final int getCount() {
    return this.count_;
  }

  public final int getValuesCount() {
    // Reads the size field of LongArrayProtoList directly; the cast fails if valuesList_ holds
    // another LongProtoList.
    return ((LongArrayProtoList) this.valuesList_).size;
  }

  public final List getValuesList() {
    return this.valuesList_;
  }

  public final long getValue(int index) {
    // getLong returns the element at index as a primitive long.
    return ((LongArrayProtoList) this.valuesList_).getLong(index);
  }

  public final boolean hasCount() {
    return (this.bitField0_ & 1) != 0;
  }

  public static ConfigItemBuilder newBuilder() {
    return (ConfigItemBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    // methodToInvoke 1 gives byte 1, 3 the schema info, 4 a new EventParams, 5 a
    // ConfigItemBuilder, 6 the default instance, other values null.
    int ordinal = methodToInvoke - 1;
    if (ordinal == 0) {
      return (byte) 1;
    }
    if (ordinal != 2) {
      if (ordinal != 3) {
        if (ordinal != 4) {
          return ordinal != 5 ? null : DEFAULT_INSTANCE;
        }
        return new ConfigItemBuilder();
      }
      return new EventParams();
    }
    Object[] objects = {
        "", "", ""
    };
    return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
  }

  public static EventParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
