/*
 * Stateless class; the byte constructor argument is ignored.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtNoticeCompanion {
    private LineAtNoticeCompanion() {
    }

    public LineAtNoticeCompanion(byte b) {
        this();
    }
}
