/*
 * Posted by PlaybackGate on first use; shows the tutorial dialog on the handler thread.
 */
package unnamed;

final class PlaybackStartTask
    implements Runnable
{

    PlaybackStartTask(PlaybackGate playbackgate)
    {
        gate = playbackgate;
    }

    @Override
    public final void run()
    {
        gate.player.showTutorialDialog();
    }

    final PlaybackGate gate;
}
