/*
 * Schema whose working methods deal only with a message's unknown-field set. merge,
 * serializedSize, isEqual and hash all read LiteMessage.unknownFields through the held schemas.
 * newInstance builds a message from the default instance's builder. serializedSize stores its
 * total on the unknown-field set, so later calls on the same set skip the walk.
 */
package app.measurement;

import app.support.LogUtil;
import java.util.Objects;

public final class MessageSchema implements Schema {
    public final MessagePrototype defaultInstance;
    public final ExtensionSchema extensionSchema;
    public final UnknownFieldSchema unknownFieldSchema;

    public MessageSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MessagePrototype defaultInstance) {

        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void merge(Object message, Object source) {
        SchemaUtil.mergeUnknownFields(this.unknownFieldSchema, message, source);
    }

    @Override
    public final boolean isInitialized(Object message) {
        Objects.requireNonNull(this.extensionSchema);
        LogUtil.check(message);
        throw null;
    }

    @Override
    public final void mergeFromBytes(Object message, byte[] data, int start, int end, DecodeState state) {
        LiteMessage liteMessage = (LiteMessage) message;
        if (liteMessage.unknownFields == UnknownFieldSet.EMPTY) {
            liteMessage.unknownFields = UnknownFieldSet.newInstance();
        }

        LogUtil.check(message);
        throw null;
    }

    @Override
    public final int serializedSize(Object message) {
        Objects.requireNonNull(this.unknownFieldSchema);
        UnknownFieldSet unknownFields = ((LiteMessage) message).unknownFields;
        int serializedSize = unknownFields.memoizedSize;
        // -1 means the size has not been computed and cached yet.
        if (serializedSize == -1) {
            serializedSize = 0;
            // Each entry adds its byte length, plus the varint sizes of that length, of tag >>> 3,
            // of 16 and of 24, plus twice the varint size of 8. If each of those sizes is one
            // byte, a 10-byte entry adds 10 + 6 = 16.
            for (int index = 0; index < unknownFields.count; ++index) {
                int tag = unknownFields.tags[index];
                // Every value is cast to ByteData, so this loop expects only byte-data entries in
                // the set.
                ByteData value = (ByteData) unknownFields.values[index];
                int tagSize = CodedOutput.varintSize(8);
                int messageSize = value.size();
                int sizeTagSize = CodedOutput.varintSize(messageSize);
                serializedSize += (sizeTagSize + (CodedOutput.varintSize(tag >>> 3) + CodedOutput.varintSize(16) + (tagSize + tagSize))) + messageSize + CodedOutput.varintSize(24);
            }
            unknownFields.memoizedSize = serializedSize;
        }
        return serializedSize;
    }

    @Override
    public final void writeTo(Object message, OutputWriter writer) {
        Objects.requireNonNull(this.extensionSchema);
        LogUtil.check(message);
        throw null;
    }

    @Override
    public final boolean isEqual(Object message, Object other) {
        Objects.requireNonNull(this.unknownFieldSchema);
        UnknownFieldSet unknownFields = ((LiteMessage) message).unknownFields;
        Objects.requireNonNull(this.unknownFieldSchema);
        // Equality looks only at the unknown-field sets; no other message state is compared.
        if (!unknownFields.equals(((LiteMessage) other).unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hash(Object message) {
        Objects.requireNonNull(this.unknownFieldSchema);
        // The hash also comes only from the unknown-field set, which keeps it in step with isEqual
        // as long as UnknownFieldSet keeps the usual equals and hashCode contract.
        return ((LiteMessage) message).unknownFields.hashCode();
    }

    @Override
    public final Object newInstance() {
        // dispatch(5) on a message from this package returns its builder (AppMetadataMessage gives
        // a ValueAccessor), and buildPartial turns that builder into the new message.
        return ((LiteBuilder) ((LiteMessage) this.defaultInstance).dispatch(5)).buildPartial();
    }

    @Override
    public final void makeImmutable(Object message) {
        Objects.requireNonNull(this.unknownFieldSchema);
        ((LiteMessage) message).unknownFields.isMutable = false;
        Objects.requireNonNull(this.extensionSchema);
        LogUtil.check(message);
        throw null;
    }
}
