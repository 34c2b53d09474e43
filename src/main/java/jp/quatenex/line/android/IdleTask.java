/*
 * Runnable that the delayed tasks reuse as a single shared instance; its run body is empty.
 */
package jp.quatenex.line.android;

import java.util.concurrent.atomic.AtomicBoolean;

final class IdleTask
    implements Runnable
{
    private final AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public final void run()
    {
    }
}
