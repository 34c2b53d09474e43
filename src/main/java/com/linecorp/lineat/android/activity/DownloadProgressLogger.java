/*
 * Stateless one-argument function, shared through INSTANCE, that MediaUriResolver passes as its
 * download progress callback. It reads the cumulative byte count as a long and returns Unit.
 */
package com.linecorp.lineat.android.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DownloadProgressLogger extends Lambda implements Function1 {

    public static final DownloadProgressLogger INSTANCE = new DownloadProgressLogger();

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(Object param) {
        long number = ((Number) param).longValue();
        new StringBuilder("Download in progress: progress=").append(number).append(" bytes");
        return Unit.INSTANCE;
    }

    /**
     * Constructor
     */
    DownloadProgressLogger() {
        super(1);
    }
}
