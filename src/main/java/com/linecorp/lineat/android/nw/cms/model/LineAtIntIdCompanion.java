/*
 * Stateless class; the byte argument is ignored and only reaches the private constructor.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtIntIdCompanion {
    private LineAtIntIdCompanion() {
    }

    public LineAtIntIdCompanion(byte b) {
        this();
    }
}
