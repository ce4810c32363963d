/*
 * Lite message holding four repeated fields: two lists of longs for ids and flags, and two message
 * lists, entries of ConfigEntry and items of EventParams. The static helpers act on the message
 * passed in: each addAll and remove variant swaps a list not flagged mutable for a mutable copy
 * before changing it, while each clear variant puts the shared empty constant back. A default
 * instance is created and registered when the class loads, and dynamicMethod serves builders, new
 * instances, schema data and the default by ordinal.
 */
package app.measurement;

import java.util.List;

public final class ClientConfig extends LiteMessage {

  private static final ClientConfig DEFAULT_INSTANCE;
  /**
   * Ids and flags use the long-specialised list type, whose count getters read its size field
   * directly.
   */
  private LongProtoList idList_ = LongArrayProtoList.EMPTY;
  private LongProtoList flagList_ = LongArrayProtoList.EMPTY;
  private ProtoList entryList_ = ArrayProtoList.EMPTY;
  private ProtoList itemList_ = ArrayProtoList.EMPTY;

  static {
    ClientConfig ClientConfig = new ClientConfig();
    DEFAULT_INSTANCE = ClientConfig;
    LiteMessage.registerDefault(ClientConfig.class, ClientConfig);
  }

  public final List getIdsList() {
    return this.idList_;
  }

  /**
   * Makes the id list mutable if needed, then appends every value from the iterable through
   * BuilderSupport.addAll.
   */
  public static void addAllIds(ClientConfig message, Iterable values) {
    LongProtoList protobufList = message.idList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.idList_ = LiteMessage.mutableLongListCopy(protobufList);
    }
    BuilderSupport.addAll(values, message.idList_);
  }

  /**
   * Swaps in the shared empty constant rather than emptying the old list, which may be held
   * elsewhere.
   */
  public static void clearIds(ClientConfig message) {
    message.idList_ = LongArrayProtoList.EMPTY;
  }

  public final int getIdsCount() {
    // Reads the size field of LongArrayProtoList directly, so the cast throws ClassCastException
    // if idList_ holds any other LongProtoList.
    return ((LongArrayProtoList) this.idList_).size;
  }

  public final List getFlagsList() {
    return this.flagList_;
  }

  public final int getFlagsCount() {
    // Same direct size read as getIdsCount, with the same cast requirement on flagList_.
    return ((LongArrayProtoList) this.flagList_).size;
  }

  public static void addAllFlags(ClientConfig message, Iterable values) {
    LongProtoList protobufList = message.flagList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.flagList_ = LiteMessage.mutableLongListCopy(protobufList);
    }
    BuilderSupport.addAll(values, message.flagList_);
  }

  public static void clearFlags(ClientConfig message) {
    message.flagList_ = LongArrayProtoList.EMPTY;
  }

  public final List getItemsList() {
    return this.itemList_;
  }

  /**
   * Copy-on-write as with the long lists: a non-mutable item list is copied before values are
   * appended.
   */
  public static void addAllItems(ClientConfig message, Iterable values) {
    ProtoList protobufList = message.itemList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.itemList_ = LiteMessage.mutableListCopy(protobufList);
    }
    BuilderSupport.addAll(values, message.itemList_);
  }

  public static void clearItems(ClientConfig message) {
    message.itemList_ = ArrayProtoList.EMPTY;
  }

  /**
   * id is the position to remove; the list is made mutable first so a shared list is not changed.
   */
  public static void removeItem(ClientConfig message, int id) {
    ProtoList protobufList = message.itemList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.itemList_ = LiteMessage.mutableListCopy(protobufList);
    }
    message.itemList_.remove(id);
  }

  /**
   * Casts the stored element to EventParams, the type listed for this field in the schema array.
   */
  public final EventParams getItem(int id) {
    return (EventParams) itemList_.get(id);
  }

  public final List getEntriesList() {
    return this.entryList_;
  }

  public static void addAllEntries(ClientConfig message, Iterable values) {
    ProtoList protobufList = message.entryList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.entryList_ = LiteMessage.mutableListCopy(protobufList);
    }
    BuilderSupport.addAll(values, message.entryList_);
  }

  public static void clearEntries(ClientConfig message) {
    message.entryList_ = ArrayProtoList.EMPTY;
  }

  /**
   * Same copy-before-write step as removeItem, applied to the entry list.
   */
  public static void removeEntry(ClientConfig message, int id) {
    ProtoList protobufList = message.entryList_;
    if (!((AbstractProtoList) protobufList).isMutable) {
      message.entryList_ = LiteMessage.mutableListCopy(protobufList);
    }
    message.entryList_.remove(id);
  }

  public final int getEntriesCount() {
    return this.entryList_.size();
  }

  public final ConfigEntry getEntry(int index) {
    // Casts the element at index to ConfigEntry.
    return (ConfigEntry) this.entryList_.get(index);
  }

  public final int getItemsCount() {
    return this.itemList_.size();
  }

  public static ListFieldBuilder newBuilder() {
    return (ListFieldBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    // methodToInvoke 1 gives byte 1, 3 the schema info, 4 a new ClientConfig, 5 a
    // ListFieldBuilder, 6 the default instance, and anything else null.
    int ordinal = methodToInvoke - 1;
    if (ordinal == 0) {
      return (byte) 1;
    }
    if (ordinal != 2) {
      if (ordinal != 3) {
        if (ordinal != 4) {
          return ordinal != 5 ? null : DEFAULT_INSTANCE;
        }
        return new ListFieldBuilder();
      }
      return new ClientConfig();
    }
    // Names the two message types held by the entry and item lists; built anew only for ordinal 2.
    Object[] objects = {"", "", "", ConfigEntry.class, "", EventParams.class};
    return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
  }

  public static ClientConfig getInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
