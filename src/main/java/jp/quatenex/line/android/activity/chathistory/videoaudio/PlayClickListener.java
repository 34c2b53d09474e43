/*
 * Click handler that forwards every click straight to the player's play method, with no state
 * checks of its own.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.view.View;

final class PlayClickListener
    implements View.OnClickListener
{
    final VideoPlayer player;

    PlayClickListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onClick(View view)
    {
        player.play();
    }
}
