/*
 * Dialog button listener that calls the player's retry method whichever button index is pressed,
 * since the index argument is ignored.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.content.DialogInterface;

final class RetryDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final VideoPlayer player;

    RetryDialogListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        player.retry();
    }
}
