/*
 * A single shared predicate instance that passes only events whose key equals the user-name
 * preference key.
 */
package filters;

import app.settings.UserNameChangedEvent;

import io.reactivex.rxjava3.functions.Predicate;

/** Filters for the home screen's event subscriptions. */
public final class EventFilters implements Predicate<UserNameChangedEvent> {
    /** Passes changes of the user-name preference. */
    public static final EventFilters USER_NAME = new EventFilters();

    @Override
    public boolean test(UserNameChangedEvent event) {
        // Calling equals on the constant makes a null key fail the test instead of throwing.
        return "pref_key_appearance_user_name".equals(event.key);
    }
}
