/*
 * Wraps one float; isPositive is false for zero, negatives and NaN.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class FloatValue {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }

    public final boolean isPositive() {
        return this.value > 0.0f;
    }
}
