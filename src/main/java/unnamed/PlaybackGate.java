/*
 * Decides for TimelineLoopController whether a loop should play. Nothing plays while the tutorial
 * dialog exists. On first use it posts a task that shows the tutorial; otherwise it plays only
 * when auto-play is on, and posts PlaybackStopTask when auto-play is off.
 */
package unnamed;

import jp.quatenex.myhome.android.view.LoopCondition;

final class PlaybackGate
    implements LoopCondition
{

    PlaybackGate(TimelineLoopController timelineloopcontroller)
    {
        player = timelineloopcontroller;
    }

    @Override
    public final boolean shouldLoop()
    {
        boolean flag = false;
        if(player.tutorialDialog == null)
        {
            if(SnapMoviePrefs.isSnapMovieFirst())
                player.handler.post(new PlaybackStartTask(this));
            else
            if(SnapMoviePrefs.isSnapMovieAutoPlay())
                flag = true;
            else
                player.handler.post(new PlaybackStopTask(this));
        }
        return flag;
    }

    final TimelineLoopController player;
}
