/*
 * Static holder that probes once, at class load, whether java.sql.Date can be loaded, and records
 * the answer in supported. When it can, the two type descriptors and three adapters are set;
 * otherwise all five are null.
 */
package app.sql;

import adapters.SqlTypeAdapter;
import app.events.SqlDateAdapter;
import app.helpers.TextHelper;

import datetypes.SqlAdapters;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
    /**
     * True exactly when java.sql.Date was found at class load.
     */
    public static final boolean supported;
    public static SqlTypeWithFlag sqlDateType;
    public static SqlTypeWithFlag sqlTimestampType;
    public static SqlDateAdapter sqlDateAdapter;
    public static TextHelper sqlTimeAdapter;
    public static SqlTypeAdapter sqlTypeAdapter;

    static {
        // java.sql may be missing on some runtimes
        boolean sqlAvailable;
        try {
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException ignored) {
            sqlAvailable = false;
        }

        supported = sqlAvailable;
        if (sqlAvailable) {
            // Date gets sqlType 0 and Timestamp gets 1.
            sqlDateType = new SqlTypeWithFlag(Date.class, 0);
            sqlTimestampType = new SqlTypeWithFlag(Timestamp.class, 1);
            sqlDateAdapter = SqlAdapters.SQL_DATE_ADAPTER;
            sqlTimeAdapter = SqlAdapters.SQL_TIME_ADAPTER;
            sqlTypeAdapter = SqlAdapters.SQL_TYPE_ADAPTER;
        } else {
            // Callers must check supported before using these fields, since they are null whenever
            // it is false.
            sqlDateType = null;
            sqlTimestampType = null;
            sqlDateAdapter = null;
            sqlTimeAdapter = null;
            sqlTypeAdapter = null;
        }

    }
}
