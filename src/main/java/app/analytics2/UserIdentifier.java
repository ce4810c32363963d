/*
 * Immutable wrapper around a user identifier string, equal to another only when the two strings
 * are equal.
 */
package app.analytics2;

public final class UserIdentifier extends UserIdentity {

    public final String identifier;

    public UserIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof UserIdentity) {
            UserIdentity other = (UserIdentity) o;
            // Compares the identifier strings with String.equals.
            return (identifier.equals(((UserIdentifier) other).identifier));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The identifier hash xored with 1000003, matching the scheme of the other value types.
        return identifier.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "User{" +
                "identifier=" +
                identifier +
                "}";
    }
}
