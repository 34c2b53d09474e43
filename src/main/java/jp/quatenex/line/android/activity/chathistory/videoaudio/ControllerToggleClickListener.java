/*
 * Toggles the media controller's visibility on a click, acting only while a media player exists
 * and the player state is PLAYING or PAUSE; in any other state, or with no controller, the click
 * does nothing.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.view.View;

final class ControllerToggleClickListener
    implements View.OnClickListener
{
    final VideoPlayer player;

    ControllerToggleClickListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onClick(View view)
    {
        PlayerState playerstate = player.state.get();
        if (player.mediaPlayer != null && (playerstate.equals(PlayerState.PLAYING) || playerstate.equals(PlayerState.PAUSE)))
            if (player.controller != null)
            {
                if (player.controller.isShowing())
                    player.controller.hide();
                else
                    player.controller.show();
            }
    }
}
