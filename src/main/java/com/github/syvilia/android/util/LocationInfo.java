/*
 * Captures the class, method and line of the frame just after the first run of fqcn frames in a
 * throwable's stack. Frames before that run are skipped, and all three fields keep "?" when no
 * such frame follows.
 */
package com.github.syvilia.android.util;

/**
 * The stack frame of whoever called into class fqcn: the first frame after that class's own.
 */
public class LocationInfo {
    private String className = "?";
    private String methodName = "?";
    /**
     * Kept as a string so an unknown frame can read "?"; a frame without line info still yields
     * its negative getLineNumber value as text.
     */
    private String lineNumber = "?";

    public LocationInfo(Throwable t, String fqcn) {
        StackTraceElement[] frames = t.getStackTrace();
        boolean inFqcn = false;
        // For example, frames Logger.log, Logger.i, App.onCreate with fqcn set to Logger give
        // App.onCreate; the loop returns at that first match.
        for (StackTraceElement frame : frames) {
            if (frame.getClassName().equals(fqcn)) {
                inFqcn = true;
            } else if (inFqcn) {
                className = frame.getClassName();
                methodName = frame.getMethodName();
                lineNumber = String.valueOf(frame.getLineNumber());
                return;
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getLineNumber() {
        return lineNumber;
    }
}
