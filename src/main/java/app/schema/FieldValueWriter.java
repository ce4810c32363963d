/*
 * Each write method takes a descriptor and a value, may throw IOException, and returns a
 * FieldValueWriter so that calls can be chained.
 */
package app.schema;

import java.io.IOException;

/**
 * Writes field values keyed by their descriptor.
 */
public interface FieldValueWriter {

    FieldValueWriter writeObject( FieldDescriptor descriptor, Object value ) throws IOException;

    FieldValueWriter writeInt( FieldDescriptor descriptor, int value ) throws IOException;

    FieldValueWriter writeLong( FieldDescriptor descriptor, long value ) throws IOException;

    FieldValueWriter writeBoolean( FieldDescriptor descriptor, boolean value ) throws IOException;
}
