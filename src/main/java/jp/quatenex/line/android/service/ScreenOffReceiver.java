package jp.quatenex.line.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the due regular tasks when the screen turns off.
 */
final class ScreenOffReceiver extends BroadcastReceiver
{
    private final RegularEventManager manager;

    ScreenOffReceiver(RegularEventManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
            manager.runAll();
    }
}
