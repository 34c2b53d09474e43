/*
 * Immutable wrapper around a single int, read back through getValue; DEFAULT holds a companion
 * instance.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtIntId {
    public static final LineAtIntIdCompanion DEFAULT = new LineAtIntIdCompanion((byte) 0);
    private final int value;

    public LineAtIntId(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
