/*
 * Posts ErrorEvent objects on the shared event bus; the byte constructor only delegates to the
 * private one.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.EventBusHolder;
import unnamed.LineAtException;

public final class ErrorEventPoster {
    private ErrorEventPoster() {
    }

    public ErrorEventPoster(byte b) {
        this();
    }

    /**
     * A null argument is placed into the event unchanged.
     */
    public static void postError(LineAtException errorOrNull) {
        EventBusHolder.getEventBus().post(new ErrorEvent(errorOrNull));
    }
}
