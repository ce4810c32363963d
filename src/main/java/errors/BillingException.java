/*
 * Carries the failing code twice: in the message, as "billing response code " followed by the
 * number, and in responseCode for callers to test.
 */
package errors;

/**
 * A billing call that answered with a response code other than OK.
 */
public final class BillingException extends Exception {
    public final int responseCode;

    public BillingException(int responseCode) {
        super("billing response code " + responseCode);
        this.responseCode = responseCode;
    }
}
