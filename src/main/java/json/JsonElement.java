/*
 * Base type of the JSON tree. toString writes any element as JSON text through
 * ElementAdapters.JSON_ELEMENT, using a lenient writer. getAsJsonObject returns the element cast
 * to JsonObject and throws IllegalStateException for any other kind.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import jsonbind.ElementAdapters;

import jsonstream.JsonTextWriter;

public abstract class JsonElement {
    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    @Override
    public final String toString() {
        try {
            if (false) {
                throw (IOException) null;
            }
            StringWriter out = new StringWriter();
            JsonTextWriter jsonWriter = new JsonTextWriter(out);
            jsonWriter.lenient = true;
            ElementAdapters.JSON_ELEMENT.write(jsonWriter, this);
            return out.toString();
        } catch (IOException e) {
            // Writing to a StringWriter does not raise IOException, so one arriving here is
            // treated as impossible.
            throw new AssertionError(e);
        }
    }
}
