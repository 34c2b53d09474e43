/*
 * Handles a click in a video-quality dialog, where quality holds the position given at
 * construction. A different clicked position is turned into a VideoQuality with fromCode. When
 * that differs from the fragment's stored value, the value is stored and the
 * chathistory_agif_videoview view is stopped, its playing flag cleared and the media state
 * refreshed. The dialog is dismissed in every case.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;
import android.widget.VideoView;

import jp.quatenex.line.android.R;

final class QualityChangeListener implements DialogInterface.OnClickListener
{
    final ChatHistoryFragment owner;
    final int quality;

    QualityChangeListener(final ChatHistoryFragment owner, final int quality)
    {
        this.owner = owner;
        this.quality = quality;
    }

    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Clicking the position equal to quality only dismisses. Example: quality 0 and which 2
        // gives HIGH, while which 0 changes nothing.
        if (this.quality != which)
        {
            final ChatHistoryFragment owner = this.owner;
            final VideoQuality newQuality = VideoQuality.fromCode(which);

            // Comparing first means re-picking the stored quality does not stop the video; a
            // position with no matching code makes fromCode return null.
            if ((owner.videoQuality == null) || (!owner.videoQuality.equals(newQuality)))
            {
                owner.videoQuality = newQuality;
                // The view is looked up from rootView again each time; if it is absent, the new
                // quality is still stored but nothing is stopped.
                owner.videoView = (VideoView) owner.rootView.findViewById(R.id.chathistory_agif_videoview);

                if (owner.videoView != null)
                {
                    owner.videoView.stopPlayback();
                    owner.videoPlaying.set(false);
                    owner.updateMediaState(owner.mediaState, false);
                }
            }
        }

        dialog.dismiss();
    }
}
