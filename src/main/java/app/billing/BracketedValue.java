/*
 * Pairs an integer kind with an optional text; for kind 2, toString puts the text in angle
 * brackets, such as "<abc>".
 */
package app.billing;

public final class BracketedValue {

    /** Kind 2 carries a text value. */
    public final int kind;
    public String text;

    public BracketedValue(int kind) {
        this.kind = kind;
    }

    public BracketedValue(String text) {
        this.kind = 2;
        this.text = text;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 2:
                // A null text prints as "<null>".
                return '<' + text + '>';
            default:
                return super.toString();
        }
    }
}
