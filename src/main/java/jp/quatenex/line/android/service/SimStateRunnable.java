/*
 * Runnable that calls SimStateChecker.check when run, holding a reference to a
 * SimStateChangedReceiver.
 */
package jp.quatenex.line.android.service;

import unnamed.SimStateChecker;

final class SimStateRunnable implements Runnable
{

	final SimStateChangedReceiver receiver;

    SimStateRunnable(SimStateChangedReceiver receiver1)
    {
        this.receiver = receiver1;
    }

    public final void run()
    {
        SimStateChecker.check();
    }
}
