/*
 * Applies audio focus loss to a TimelineLoopController. Permanent loss stops the loops; transient
 * loss calls resume() and then release() on each loop view and clears the current loop.
 */
package unnamed;

final class PlayerFocusListener
    implements AudioFocusCallback
{

    PlayerFocusListener(TimelineLoopController timelineloopcontroller)
    {
        player = timelineloopcontroller;
    }

    @Override
    public final void onFocusLost()
    {
        player.stopLoops();
    }

    @Override
    public final void onTransientFocusLost()
    {
        TimelineLoopController timelineloopcontroller = player;
        // The size is read once, so the list must not change while this loop runs.
        int size = timelineloopcontroller.loopViews.size();
        MovieControl moviecontrol;
        for(int i = 0; i < size; i++)
        {
            moviecontrol = (MovieControl)timelineloopcontroller.loopViews.get(i);
            moviecontrol.resume();
            moviecontrol.release();
        }

        timelineloopcontroller.currentLoop = null;
    }

    final TimelineLoopController player;
}
