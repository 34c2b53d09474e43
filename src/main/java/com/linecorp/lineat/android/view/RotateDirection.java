/*
 * Start and end angles, in degrees, for the arrow's half-turn. Expanding uses COUNTERCLOCKWISE_180
 * (360 to 180), and collapsing uses CLOCKWISE_180 (180 to 360).
 */
package com.linecorp.lineat.android.view;

enum RotateDirection {
    CLOCKWISE_180(180.0F, 360.0F),
    COUNTERCLOCKWISE_180(360.0F, 180.0F);

    private final float startAngle;
    private final float endAngle;

    RotateDirection(float startAngle, float endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }


    public final float getStartAngle() {
        return this.startAngle;
    }

    public final float getEndAngle() {
        return this.endAngle;
    }
}
