/*
 * Empty holder for LineAtAvailabilityActivity's static Companion field; it has no members.
 */
package com.linecorp.lineat.android.activity.notice;

public final class AvailabilityActivityCompanion
{
    private AvailabilityActivityCompanion() {
    }

    public AvailabilityActivityCompanion(final byte b) {
        this();
    }
}
