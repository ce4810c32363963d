/*
 * Turns a JSON object into a RemoteConfig for a given ScreenHost owner and may throw
 * JSONException.
 */
package config;

import app.events.ScreenHost;

import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigParser {
    RemoteConfig parse(ScreenHost owner, JSONObject json) throws JSONException;
}
