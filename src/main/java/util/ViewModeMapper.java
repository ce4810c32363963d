/*
 * Converts between stored values and ordinals by adding or subtracting one.
 */
package util;

/**
 * Helpers for enums compiled to ints (each constant's value is its ordinal + 1).
 */
public final class ViewModeMapper {
    private ViewModeMapper() {
    }

    /** The values of an enum of count constants: 1 .. count. */
    public static int[] values(int count) {
        // For example, values(3) gives [1, 2, 3] and values(0) gives an empty array; a negative
        // count throws.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
