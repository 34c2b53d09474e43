/*
 * Posted by PlayerListener once a downloaded file is ready: marks playback COMPLETE, switches the
 * source type to CHANGED_LOCAL, shuts down and clears the executor, and shows a message dialog on
 * the player.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class PlaybackEndRunnable
    implements Runnable
{
    final PlayerListener listener;

    PlaybackEndRunnable(PlayerListener playerlistener)
    {
        listener = playerlistener;
    }

    @Override
    public final void run()
    {
        listener.player.setState(PlayerState.COMPLETE);
        listener.player.sourceType = VideoSourceType.CHANGED_LOCAL;
        if (listener.player.executor != null)
        {
            listener.player.executor.shutdown();
            listener.player.executor = null;
        }
        CommonDialogs.showMessageDialogById(listener.player, 2131165725, null);
    }
}
