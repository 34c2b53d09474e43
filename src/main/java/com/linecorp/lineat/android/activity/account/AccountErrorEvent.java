/*
 * Immutable event holding one LineAtException, which AccountEventPoster.post builds and posts on
 * the event bus; the error is null for events posted by AccountClearPostAction.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

public final class AccountErrorEvent {
    public static final AccountEventPoster poster = new AccountEventPoster((byte) 0);
    private final LineAtException error;

    public AccountErrorEvent(LineAtException lineAtException) {
        this.error = lineAtException;
    }

    public final LineAtException getError() {
        return this.error;
    }
}
