/*
 * Defines one boolean config flag, off by default, read through the content URI from ConfigUris
 * and created once when the class loads.
 */
package app.measurement;

import android.net.Uri;

public final class ClickFlags implements ConfigMarker {
  public static final ConfigFlag CLICK_IDENTIFIER_CONTROL;

  static {
    Uri uri = ConfigUris.contentUri();
    CLICK_IDENTIFIER_CONTROL = (ConfigFlag) new ConfigFlagFactory(uri, false, true).createBooleanFlag("measurement.client.click_identifier_control.dev", false);
  }
}
