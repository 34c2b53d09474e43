/*
 * Carries one progress report from PlayerListener onto the player's handler thread and hands
 * position and duration, in that order, to updateProgress.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

final class ProgressRunnable
    implements Runnable
{
    final long duration;
    final PlayerListener listener;
    final long position;

    ProgressRunnable(PlayerListener playerlistener, long l, long l1)
    {
        listener = playerlistener;
        position = l;
        duration = l1;
    }

    @Override
    public final void run()
    {
        listener.player.updateProgress(position, duration);
    }
}
