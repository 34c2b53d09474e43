/*
 * Runs on the player's handler after a fetch error: marks playback COMPLETE, calls
 * setLoading(true), shuts down and clears the player's executor, then shows a message dialog on
 * the player.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class ErrorRecoveryRunnable
    implements Runnable
{
    final PlayerListener listener;

    ErrorRecoveryRunnable(PlayerListener playerlistener)
    {
        listener = playerlistener;
    }

    @Override
    public final void run()
    {
        listener.player.setState(PlayerState.COMPLETE);
        listener.player.setLoading(true);
        // The null check lets a later run skip the shutdown once the executor has been cleared.
        if (listener.player.executor != null)
        {
            listener.player.executor.shutdown();
            listener.player.executor = null;
        }
        // An exception from showing the dialog is caught here, so the runnable still returns
        // normally.
        try
        {
            CommonDialogs.showMessageDialogById(listener.player, 2131165724, null);
        }
        catch (Exception exception) { }
    }
}
