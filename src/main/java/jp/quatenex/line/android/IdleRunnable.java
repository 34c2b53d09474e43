package jp.quatenex.line.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves every scheduled run, so the started flag keeps its value between runs.
 */
final class IdleRunnable implements Runnable {
    private final AtomicBoolean started = new AtomicBoolean(false);

    IdleRunnable() {
    }

    @Override
    public final void run() {
    }
}
