/*
 * Writes Java objects as JSON through android.util.JsonWriter, using per-class encoders supplied
 * by the caller. encodeValue picks a form by type in a fixed order. Object encoders call back into
 * the add methods, which write a field name and then its value. Nested data recurses through
 * encodeField and encodeValue. writeString, writeBoolean, encodeField and the primitive add
 * methods check the open flag first and throw IllegalStateException once it is false.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import app.schema.EncodingException;
import app.schema.FieldDescriptor;
import app.schema.FieldValueWriter;
import app.schema.ObjectEncoder;
import app.schema.ValueEncoder;
import app.schema.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonDataEncoderContext implements FieldValueWriter, ValueWriter
{
    /**
     * When true, null fields are left out entirely, name included; when false they are written as
     * JSON null.
     */
    public final boolean skipNulls;
    public final Map valueEncoders;
    public final Map objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final JsonWriter writer;
    public boolean open;
    
    public JsonDataEncoderContext(final Writer writer, final Map objectEncoders, final Map valueEncoders, final ObjectEncoder fallbackEncoder, final boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }
    
    @Override
    public final FieldValueWriter add(final FieldDescriptor fieldDescriptor, final Object o) throws IOException {
        return this.encodeField(fieldDescriptor.name, o);
    }
    
    @Override
    public final ValueWriter writeString(final String s) throws IOException {
        this.checkOpen();
        this.writer.value(s);
        return this;
    }
    
    @Override
    public final ValueWriter writeBoolean(final boolean b) throws IOException {
        this.checkOpen();
        this.writer.value(b);
        return this;
    }
    
    /**
     * Checks run in this order: null, Number, arrays, Collection, Map, registered object encoder,
     * registered value encoder, Enum, then the fallback. Number, Collection and Map come first, so
     * an encoder registered for such a class is never reached. Lookups use the exact runtime
     * class, so a subclass does not pick up its parent's encoder.
     */
    public final JsonDataEncoderContext encodeValue(final Object o) throws IOException {
        if (o == null) {
            this.writer.nullValue();
            return this;
        }
        if (o instanceof Number) {
            final JsonWriter writer = this.writer;
            writer.value((Number)o);
            return this;
        }
        if (o.getClass().isArray()) {
            if (o instanceof byte[]) {
                final byte[] value = (byte[])o;
                this.checkOpen();
                // Flag 2 is Base64.NO_WRAP, so the bytes become one string without line breaks.
                // For example, {1,2,3} becomes "AQID".
                this.writer.value(Base64.encodeToString(value, 2));
                return this;
            }
            // int, long, double and boolean arrays are written element by element. Number and
            // object arrays recurse, so their elements can be nested structures.
            this.writer.beginArray();
            if (o instanceof int[]) {
                for (final int n : (int[])o) {
                    this.writer.value(n);
                }
            }
            else if (o instanceof long[]) {
                for (final long value2 : (long[])o) {
                    this.checkOpen();
                    this.writer.value(value2);
                }
            }
            else if (o instanceof double[]) {
                for (final double value3 : (double[])o) {
                    this.writer.value(value3);
                }
            }
            else if (o instanceof boolean[]) {
                for (final boolean value4 : (boolean[])o) {
                    this.writer.value(value4);
                }
            }
            else if (o instanceof Number[]) {
                for (final Number n2 : (Number[])o) {
                    this.encodeValue(n2);
                }
            }
            else {
                for (final Object o2 : (Object[])o) {
                    this.encodeValue(o2);
                }
            }
            this.writer.endArray();
            return this;
        }
        if (o instanceof Collection) {
            final Collection collection = (Collection)o;
            this.writer.beginArray();
            for (final Object element : collection) {
                this.encodeValue(element);
            }
            this.writer.endArray();
            return this;
        }
        // Entries go through encodeField, so skipNulls also drops null-valued map entries. A
        // non-String key fails the cast and is reported as an EncodingException naming the key and
        // its type.
        if (o instanceof Map) {
            final Map map = (Map)o;
            this.writer.beginObject();
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final Object key = entry.getKey();
                try {
                    this.encodeField((String)key, entry.getValue());
                }
                catch (final ClassCastException ex) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), ex);
                }
            }
            this.writer.endObject();
            return this;
        }
        // An object encoder writes its fields between the beginObject and endObject opened here. A
        // value encoder writes one bare value with no braces.
        final ObjectEncoder obj = (ObjectEncoder) this.objectEncoders.get(o.getClass());
        if (obj != null) {
            this.writer.beginObject();
            obj.encode(o, this);
            this.writer.endObject();
            return this;
        }
        final ValueEncoder obj2 = (ValueEncoder) this.valueEncoders.get(o.getClass());
        if (obj2 != null) {
            obj2.encode(o, this);
            return this;
        }
        // An enum without a registered encoder is written as its constant name; a constant RED
        // becomes "RED".
        if (o instanceof Enum) {
            this.writeString(((Enum)o).name());
            return this;
        }
        // The fallback receives the object inside an open JSON object. MapEntryEncoder's modes 0
        // and 2 throw EncodingException instead of writing anything.
        final ObjectEncoder fallbackEncoder = this.fallbackEncoder;
        this.writer.beginObject();
        fallbackEncoder.encode(o, this);
        this.writer.endObject();
        return this;
    }
    
    /**
     * With skipNulls, a null value writes nothing, not even the name. Otherwise the name is
     * followed by JSON null.
     */
    public final JsonDataEncoderContext encodeField(final String name, final Object o) throws IOException {
        if (this.skipNulls) {
            if (o == null) {
                return this;
            }
            this.checkOpen();
            this.writer.name(name);
            return this.encodeValue(o);
        }
        else {
            this.checkOpen();
            this.writer.name(name);
            if (o == null) {
                this.writer.nullValue();
                return this;
            }
            return this.encodeValue(o);
        }
    }
    
    @Override
    public final FieldValueWriter add(final FieldDescriptor fieldDescriptor, final int n) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        // The int is widened so it takes the same JsonWriter.value(long) path as the long
        // overload.
        this.writer.value((long)n);
        return this;
    }
    
    @Override
    public final FieldValueWriter add(final FieldDescriptor fieldDescriptor, final long n) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        this.writer.value(n);
        return this;
    }
    
    @Override
    public final FieldValueWriter add(final FieldDescriptor fieldDescriptor, final boolean b) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkOpen();
        this.writer.name(name);
        this.checkOpen();
        this.writer.value(b);
        return this;
    }
    
    /**
     * Within this class the flag is only ever set, to true, in the constructor.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
