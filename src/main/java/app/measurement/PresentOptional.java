package app.measurement;


/**
 * Result that always holds a value: isValid always returns true and getValue returns the stored
 * reference.
 */
public final class PresentOptional extends SerializableResult {
  public final Object value;

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof PresentOptional) {
      PresentOptional that = (PresentOptional) obj;
      // Equality and hashCode both rest on the held value's own methods, so equal instances get
      // equal hashes.
      return this.value.equals(that.value);
    }
    return false;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Optional.of(");
    sb.append(this.value);
    sb.append(")");
    return sb.toString();
  }

  public PresentOptional(Object reference) {
    this.value = reference;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final boolean isValid() {
    return true;
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode() + 1502476572;
  }
}
