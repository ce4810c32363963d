/*
 * Checked exception with message "disconnected", raised when billing connection drops.
 */
package app.ads;

public final class BillingDisconnectedException extends Exception {
    public BillingDisconnectedException() {
        super("disconnected");
    }
}
