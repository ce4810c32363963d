/*
 * Wraps a JSON string, number or boolean in one field and compares values by what they mean rather
 * than by their Java type. A stored String is read as a number through ParsedNumber, and a number
 * or boolean can be read back as a string. equals and hashCode agree on numbers. Integral values
 * compare by their long value, while other numbers compare by double value, with NaN equal to NaN.
 */
package json;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import jsoninternal.ParsedNumber;

public final class JsonPrimitive extends JsonElement {
    public final Serializable value;

    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        this.value = string;
    }

    /**
     * Unlike the other two constructors, this one does not check for null; equals and hashCode
     * both handle a null value.
     */
    public JsonPrimitive(Number number) {
        this.value = number;
    }

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            // Numbers are rendered through getAsNumber, so Long 5 gives "5" and Double 5.0 gives
            // "5.0".
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        return (String) serializable;
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        // A stored String is wrapped as a ParsedNumber, so "12" can be read as a number; numbers
        // are returned as they are.
        return serializable instanceof String ? new ParsedNumber((String) serializable) : (Number) serializable;
    }

    @Override
    public final int hashCode() {
        if (this.value == null) {
            return 31;
        }
        long doubleToLongBits;
        // Integral types hash by their double value, so Integer 5, Long 5 and Double 5.0, which
        // compare equal, also hash alike; adding 0.0 turns -0.0 into 0.0, which compare equal.
        if (isIntegral(this)) {
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
        } else {
            Serializable serializable = this.value;
            if (!(serializable instanceof Number)) {
                // Strings and booleans use their own hashCode.
                return serializable.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
        }
        // Folds the 64-bit value into 32 bits the way Long.hashCode does.
        return (int) ((doubleToLongBits >>> 32) ^ doubleToLongBits);
    }

    @Override
    public final boolean equals(Object obj) {
        double otherValue;
        if (this == obj) {
            return true;
        }
        if (obj != null && JsonPrimitive.class == obj.getClass()) {
            JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
            if (this.value == null) {
                if (jsonPrimitive.value == null) {
                    return true;
                }
                return false;
            } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
                if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                    return true;
                }
                return false;
            } else {
                Serializable serializable = this.value;
                // If either side is not a number, plain equals applies, so the string "5" never
                // equals the number 5.
                if (!(serializable instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
                    return serializable.equals(jsonPrimitive.value);
                }
                // Numbers that are not both integral are compared as doubles: Integer 5 equals
                // Double 5.0, and two NaNs count as equal, unlike with ==.
                double doubleValue = getAsNumber().doubleValue();
                otherValue = jsonPrimitive.getAsNumber().doubleValue();
                if (doubleValue != otherValue) {
                    if (!Double.isNaN(doubleValue) || !Double.isNaN(otherValue)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral; BigDecimal, Double, Float
     * and a String of digits do not.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }
}
