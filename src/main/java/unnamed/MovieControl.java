/*
 * Playback controls for a movie that PostListener movie callbacks register, show and hide.
 */
package unnamed;

import jp.quatenex.myhome.android.view.LoopCondition;

public interface MovieControl extends Startable {
    void pause();

    void release();

    void reset();

    void resume();

    void setOnLoopListener(LoopCondition loopCondition);
}
