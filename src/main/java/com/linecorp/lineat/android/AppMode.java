package com.linecorp.lineat.android;

/**
 * App-wide switches. Notices are on in this build.
 */
public final class AppMode {
    private AppMode() {
    }

    public static boolean isNoticeDisabled() {
        return false;
    }
}
