/*
 * A JSON object whose members live in a MemberMap; equality and hash follow that map, so objects
 * with equal members are equal.
 */
package json;

import jsoninternal.MemberMap;

public final class JsonObject extends JsonElement {
    public final MemberMap members = new MemberMap();

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }
}
