/*
 * Carries the preference key of the user-name appearance setting.
 */
package app.settings;

public final class UserNameChangedEvent {
    public final String key = "pref_key_appearance_user_name";
}
