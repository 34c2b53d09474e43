/*
 * A Runnable that forwards a SIM state change to SimStateHandler.onSimStateChanged when run,
 * holding a reference to a SimStateChangedReceiver.
 */
package jp.quatenex.line.android.service;

import unnamed.SimStateHandler;

final class SimStateTask
  implements Runnable
{
    final SimStateChangedReceiver receiver;

    SimStateTask(SimStateChangedReceiver paramSimStateChangedReceiver)
    {
        this.receiver = paramSimStateChangedReceiver;
    }

    @Override
    public final void run()
    {
        SimStateHandler.onSimStateChanged();
    }
}
