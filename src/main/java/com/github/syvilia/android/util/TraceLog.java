/*
 * Appends a caller location to a log message as " <<--Class.method(L:line)", read through
 * LocationInfo from a new Throwable and FQCN.
 */
package com.github.syvilia.android.util;

public class TraceLog {
    private static final String FORMAT = " <<--%s.%s(L:%s)"; // NO I18N

    public static String createLog(String log, String FQCN) {

        LocationInfo locationInfo = new LocationInfo(new Throwable(), FQCN);
        return new StringBuilder().append(log)
                .append(String.format(FORMAT, locationInfo.getClassName(), locationInfo.getMethodName(), locationInfo.getLineNumber()))
                .toString();
    }

}
