/*
 * Holds one shared TextHelper, created with a null first argument and 26.
 */
package app.dict.download;

import app.helpers.TextHelper;

public abstract class LoggerHolder {

    public static final TextHelper LOGGER = new TextHelper(null, 26);
}
