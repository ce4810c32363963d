/*
 * Describes a field by its name plus a properties map. create gives a descriptor with an empty
 * map. Two descriptors are equal only when both name and map are equal, and hashCode combines the
 * same two parts.
 */
package app.schema;

import encoding.FieldDescriptorBuilder;
import java.util.Collections;
import java.util.Map;
import uikit.ContextColors;

public final class FieldDescriptor {
	public final String name;
	public final Map properties;

	public FieldDescriptor( String fieldName, Map propertiesMap )
	{
		name = fieldName;
		properties = propertiesMap;
	}

	// The extra marker argument is ignored
	public FieldDescriptor( String fieldName, Map propertiesMap, ContextColors marker )
	{
		name = fieldName;
		properties = propertiesMap;
	}

	public static FieldDescriptorBuilder builder( String fieldName ) {
		return new FieldDescriptorBuilder( fieldName, 10 );
	}


	public static FieldDescriptor create( String name ) 
	{
		return new FieldDescriptor( name, Collections.emptyMap() );
	}

	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}
		if ( !( o instanceof FieldDescriptor) ) {
			return false;
		}
		FieldDescriptor that = (FieldDescriptor) o;
		// Both fields must be non-null, since equals and hashCode call methods on them directly.
		return name.equals( that.name ) && properties.equals( that.properties );
	}

	@Override
	public int hashCode()
	{
		int result = name.hashCode();
		// The usual 31-multiplier mix: for example, a name hash of 2 and a map hash of 5 give 31 *
		// 2 + 5 = 67.
		result = 31 * result + properties.hashCode();
		return result;
	}

	@Override
	public String toString()
	{
		// Only the map's values are printed, not its keys.
		return "FieldDescriptor{"
			+ "name="
			+ name
			+ ", properties="
			+ properties.values()
			+ "}";
	}
}
