/*
 * On click, stops video playback through the fragment's stopVideo, the same call used on
 * completion and after a repeated error.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class VideoStopClickListener
    implements android.view.View.OnClickListener
{
    final ChatHistoryFragment owner;

    VideoStopClickListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.stopVideo();
    }
}
