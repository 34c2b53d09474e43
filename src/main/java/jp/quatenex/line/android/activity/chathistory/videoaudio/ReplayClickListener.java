/*
 * Click handler that forwards every click to the player's replay method without checking state.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.view.View;

final class ReplayClickListener
    implements View.OnClickListener
{
    final VideoPlayer player;

    ReplayClickListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onClick(View view)
    {
        player.replay();
    }
}
