/*
 * Error consumer, shared through INSTANCE, that ignores NotYetConnectedException and, for any
 * other Throwable, builds an "Unexpected error. - " text from its message.
 */
package com.linecorp.lineat.android.activity;

import java.nio.channels.NotYetConnectedException;

import io.reactivex.functions.Consumer;

final class UnexpectedErrorLogger<T> implements Consumer {
    public static final UnexpectedErrorLogger INSTANCE = new UnexpectedErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (error instanceof NotYetConnectedException) {
            return;
        }
        new StringBuilder("Unexpected error. - ").append(error.getMessage());
    }
}
