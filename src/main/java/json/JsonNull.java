/*
 * The JSON null value; any JsonNull equals any other, and all share a hash based on the class.
 */
package json;

public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof JsonNull);
    }

    @Override
    public final int hashCode() {
        return JsonNull.class.hashCode();
    }
}
