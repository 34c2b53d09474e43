/*
 * Handles MediaPlayer info events. It hides the progress indicator when buffering ends. The first
 * time the player reports a video width while the fragment has none recorded, it stores the width
 * and height and resizes the video for the current orientation and title.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.media.MediaPlayer;

final class VideoInfoListener
    implements android.media.MediaPlayer.OnInfoListener
{
    final VideoPreparedListener parent;

    VideoInfoListener(VideoPreparedListener videopreparedlistener)
    {
        parent = videopreparedlistener;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaplayer, int i, int j)
    {
        // 702 is MediaPlayer.MEDIA_INFO_BUFFERING_END.
        if(i == 702)
            parent.owner.setProgressVisible(false);
        if(mediaplayer != null && mediaplayer.getVideoWidth() > 0 && parent.owner.videoWidth <= 0)
        {
            parent.owner.videoWidth = mediaplayer.getVideoWidth();
            parent.owner.videoHeight = mediaplayer.getVideoHeight();
            boolean landscape = parent.owner.isLandscape.get();
            String s;
            if(parent.owner.currentVideo != null)
                s = parent.owner.currentVideo.title;
            else
                s = null;
            parent.owner.resizeVideo(landscape, s);
        }
        return false;
    }
}
