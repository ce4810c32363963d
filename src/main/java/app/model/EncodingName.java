/*
 * Value type for one encoding name. Equality and hash both depend on name alone, so equal objects
 * hash alike. A null name makes equals and hashCode throw.
 */
package app.model;

public final class EncodingName {

    public final String name;

    public EncodingName(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EncodingName)) return false;
        return this.name.equals(((EncodingName) o).name);
    }

    @Override
    public final String toString() {
        // For the name UTF-8 this returns Encoding{name="UTF-8"}.
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        sb.append(this.name);
        sb.append("\"}");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }
}
