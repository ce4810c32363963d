/*
 * Holds the tables a JSON encoder context looks up: per-class object encoders, per-class value
 * encoders, a fallback, and a flag for ignoring nulls. The fallback starts as the throwing mode.
 * Value encoders for String, Boolean and Date are registered at construction.
 */
package json.encoding;

import app.schema.ObjectEncoder;
import app.schema.ValueEncoder;
import registry.EncoderRegistry;

import java.util.Date;
import java.util.HashMap;

public final class EncoderConfig implements EncoderRegistry
{
    public static final DateEncoder DATE_ENCODER;
    public MapEntryEncoder fallbackEncoder;
    public boolean ignoreNulls;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    
    static {
        DATE_ENCODER = new DateEncoder();
    }
    
    public EncoderConfig() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = MapEntryEncoder.THROWING_ENCODER;
        this.ignoreNulls = false;
        this.registerValueEncoder(String.class, PrimitiveEncoder.STRING_ENCODER);
        this.registerValueEncoder(Boolean.class, PrimitiveEncoder.BOOLEAN_ENCODER);
        this.registerValueEncoder(Date.class, EncoderConfig.DATE_ENCODER);
    }
    
    /**
     * A class lives in at most one table. Registering it here removes its value encoder, and
     * registerValueEncoder does the reverse, so the last registration wins.
     */
    public final EncoderRegistry registerEncoder(final Class clazz, final ObjectEncoder objectEncoder) {
        this.objectEncoders.put(clazz, objectEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }
    
    public final EncoderConfig registerValueEncoder(final Class clazz, final ValueEncoder valueEncoder) {
        this.valueEncoders.put(clazz, valueEncoder);
        this.objectEncoders.remove(clazz);
        return this;
    }
}
