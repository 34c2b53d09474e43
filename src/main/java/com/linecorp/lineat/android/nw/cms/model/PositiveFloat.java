/*
 * Wraps a float. isPositive is true only for values strictly above zero, so zero, negatives and
 * NaN give false.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class PositiveFloat {

    public final float value;

    public PositiveFloat(float value) {
        this.value = value;
    }

    public final boolean isPositive() {
        return this.value > 0.0f;
    }

}
