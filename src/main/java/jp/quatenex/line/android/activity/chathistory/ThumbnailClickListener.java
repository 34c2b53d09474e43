/*
 * Starts video playback on a thumbnail click, but only if the fragment resolves a non-empty path
 * for the captured VideoInfo; the play request itself passes the fragment's currentVideo.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import unnamed.StringUtils;
import unnamed.VideoInfo;

final class ThumbnailClickListener
    implements android.view.View.OnClickListener
{
    final ChatHistoryFragment owner;
    final VideoInfo content;

    ThumbnailClickListener(ChatHistoryFragment chathistoryfragment, VideoInfo videoinfo)
    {
        owner = chathistoryfragment;
        content = videoinfo;
    }

    @Override
    public final void onClick(View view)
    {
        if(StringUtils.isNotEmpty(owner.getVideoPath(content)))
            owner.setPlayState(MediaState.VIDEO_PLAY, owner.currentVideo, true);
    }
}
