package jp.quatenex.line.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable whose run() does nothing; scheduling it only takes a slot on the executor.
 */
final class NoOpRunnable implements Runnable {
    private final AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public final void run() {
    }
}
