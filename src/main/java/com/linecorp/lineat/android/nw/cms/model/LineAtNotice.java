/*
 * Notice record with status, URL and validUntil, plus one mutable flag, noticeAlreadyShown, which
 * markNoticeShown can only move from false to true. toJson writes all four values, so the flag is
 * part of the serialised form.
 */
package com.linecorp.lineat.android.nw.cms.model;

import org.json.JSONObject;

public final class LineAtNotice {
    public static final LineAtNoticeCompanion COMPANION = new LineAtNoticeCompanion((byte) 0);
    private final int status;
    private final String noticeUrl;
    private final long validUntil;
    private boolean noticeAlreadyShown;

    /**
     * New notices start unshown; the four-argument form restores a saved flag.
     */
    public LineAtNotice(int status, String noticeUrl, long validUntil) {
        this(status, noticeUrl, validUntil, false);
    }

    public LineAtNotice(int status, String noticeUrl, long validUntil, boolean noticeAlreadyShown) {
        this.status = status;
        this.noticeUrl = noticeUrl;
        this.validUntil = validUntil;
        this.noticeAlreadyShown = noticeAlreadyShown;
    }

    public final String getNoticeUrl() {
        return this.noticeUrl;
    }

    public final long getValidUntil() {
        return this.validUntil;
    }

    public final boolean isNoticeAlreadyShown() {
        return this.noticeAlreadyShown;
    }

    public final void markNoticeShown() {
        this.noticeAlreadyShown = true;
    }

    public final JSONObject toJson() {
        try {
            // status has no getter and is only visible through this JSON.
            return new JSONObject().put("status", this.status).put("noticeUrl", this.noticeUrl).put("validUntil", this.validUntil).put("noticeAlreadyShown", this.noticeAlreadyShown);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
