/*
 * Posted by PlaybackGate when auto-play is off; calls resume() on the controller's current loop,
 * if there is one.
 */
package unnamed;

final class PlaybackStopTask
    implements Runnable
{

    PlaybackStopTask(PlaybackGate playbackgate)
    {
        gate = playbackgate;
    }

    @Override
    public final void run()
    {
        if(gate.player.currentLoop != null)
            gate.player.currentLoop.resume();
    }

    final PlaybackGate gate;
}
