/*
 * ObjectEncoder whose mode is fixed by an int. Mode 1 writes a Map.Entry as two fields, key then
 * value, using ProtoWriterContext's field descriptors. Mode 0 and any other value, including 2,
 * throw EncodingException naming the object's canonical class name. The throwing modes serve as
 * fallbacks for types that have no registered encoder.
 */
package json.encoding;

import app.schema.EncodingException;
import app.schema.FieldValueWriter;
import app.schema.ObjectEncoder;
import proto.ProtoEncoderBuilder;
import proto.ProtoWriterContext;
import util.LogUtil;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * EncoderConfig installs this one as its default fallback.
     */
    public static final MapEntryEncoder THROWING_ENCODER = new MapEntryEncoder(0);
    public static final MapEntryEncoder ENTRY_ENCODER = new MapEntryEncoder(1);
    public static final MapEntryEncoder FALLBACK_ENCODER = new MapEntryEncoder(2);
    public final int type;

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        switch (this.type) {
            default: {
                final FieldValueWriter writer = (FieldValueWriter)o2;
                final MapEntryEncoder defaultEncoder = ProtoEncoderBuilder.DEFAULT_ENCODER;
                throw new EncodingException(LogUtil.newBuilder("Couldn't find encoder for type ").append(o.getClass().getCanonicalName())
                        .toString());
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                final FieldValueWriter writer = (FieldValueWriter)o2;
                // The key is written before the value, each through the writer's Object overload
                // of add, so both can hold any encodable type.
                writer.add(ProtoWriterContext.MAP_KEY_FIELD, entry.getKey());
                writer.add(ProtoWriterContext.MAP_VALUE_FIELD, entry.getValue());
                return;
            }
            case 0: {
                final FieldValueWriter writer = (FieldValueWriter)o2;
                final DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
                throw new EncodingException(LogUtil.newBuilder("Couldn't find encoder for type ").append(o.getClass().getCanonicalName())
                        .toString());
            }
        }
    }

    public MapEntryEncoder(int type) {
        this.type = type;
    }
}
