/*
 * Pairs a Java type, passed to the DateTypeBase constructor, with an int sqlType.
 */
package app.sql;

import datetypes.DateTypeBase;

public final class SqlTypeWithFlag extends DateTypeBase {

    public final int sqlType;

    public SqlTypeWithFlag(Class type, int sqlType) {
        super(type);
        this.sqlType = sqlType;
    }
}
