/*
 * Event-bus payload that carries a LineAtException, or null when ClearErrorAction posts it; the
 * static poster is an ErrorEventPoster created once when the class loads.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

public final class ErrorEvent {
    public final static ErrorEventPoster poster;
    private final LineAtException error;

    static {
        poster = new ErrorEventPoster((byte) 0);
    }

    public ErrorEvent(LineAtException errorOrNull) {
        this.error = errorOrNull;
    }

    public final LineAtException getError() {
        return this.error;
    }
}
