package app.dict.download;

import shared.SharedInstance;

public abstract class LoggerHolder {

    /**
     * A shared instance created with the arguments (null, 26).
     */
    public static final SharedInstance LOGGER = new SharedInstance(null, 26);
}
