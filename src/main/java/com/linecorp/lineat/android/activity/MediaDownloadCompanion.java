/*
 * Empty holder with no state; the byte constructor only delegates to the private one.
 */
package com.linecorp.lineat.android.activity;

/**
 * MediaUriResolverクラス用 Companion。
 */
public final class MediaDownloadCompanion {

    @SuppressWarnings("unused")
    private MediaDownloadCompanion() {
    }

    @SuppressWarnings("unused")
    public MediaDownloadCompanion(byte b) {
        this();
    }
}
