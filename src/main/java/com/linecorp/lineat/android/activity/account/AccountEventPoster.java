package com.linecorp.lineat.android.activity.account;

import unnamed.EventBusHolder;
import unnamed.LineAtException;

public final class AccountEventPoster {

    private AccountEventPoster() {
    }

    // The byte parameter only distinguishes this constructor from the private one.
    public AccountEventPoster(byte marker) {
        this();
    }

    /**
     * Wraps the exception, even a null one, in an AccountErrorEvent and posts it on the default
     * bus.
     */
    public static void post(LineAtException lineAtException) {
        EventBusHolder.getEventBus().post(new AccountErrorEvent(lineAtException));
    }
}
