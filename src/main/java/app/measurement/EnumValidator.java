/*
 * Accepts an int only when FormatCodes.fromNumber maps it to a nonzero code; one shared INSTANCE.
 */
package app.measurement;

public final class EnumValidator implements IntChecker {

    public static final EnumValidator INSTANCE = new EnumValidator();

    @Override
    public final boolean test(int number) {
        return common.FormatCodes.fromNumber(number) != 0;
    }
}
