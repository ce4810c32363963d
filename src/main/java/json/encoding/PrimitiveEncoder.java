/*
 * Writes a single JSON value through ValueWriter: mode 0 writes a String and every other mode
 * writes a Boolean. EncoderConfig registers STRING_ENCODER for String and BOOLEAN_ENCODER for
 * Boolean.
 */
package json.encoding;

import app.schema.ValueEncoder;
import app.schema.ValueWriter;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
    public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    public final int type;
    
    public PrimitiveEncoder(int type) {
        this.type = type;
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        switch (this.type) {
            default: {
                // A non-Boolean object fails this cast with ClassCastException. A null Boolean
                // fails when it is unboxed for writeBoolean.
                final Boolean value = (Boolean)o;
                final ValueWriter writer = (ValueWriter)o2;
                final DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
                writer.writeBoolean(value);
                return;
            }
            case 0: {
                final String value = (String)o;
                final ValueWriter writer = (ValueWriter)o2;
                final DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
                writer.writeString(value);
                return;
            }
        }
    }
}
