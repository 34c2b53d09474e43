/*
 * Posted by PlayerListener when the file is released; its only effect is calling setLoading(true)
 * on the player.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

final class HideLoadingRunnable
    implements Runnable
{
    final PlayerListener listener;

    HideLoadingRunnable(PlayerListener playerlistener)
    {
        listener = playerlistener;
    }

    @Override
    public final void run()
    {
        listener.player.setLoading(true);
    }
}
