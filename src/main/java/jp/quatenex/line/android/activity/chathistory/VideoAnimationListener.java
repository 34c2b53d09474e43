package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes hiding the video view when its animation ends.
 */
final class VideoAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final ChatHistoryFragment owner;
    final View view;
    final View backgroundView;

    VideoAnimationListener(ChatHistoryFragment chathistoryfragment, View view1, View view2)
    {
        owner = chathistoryfragment;
        view = view1;
        backgroundView = view2;
    }

    /**
     * Controls are enabled again only after the overlay is hidden. The background is
     * reset only when a background view was given.
     */
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
        owner.setOverlayVisible(false);
        owner.setControlsEnabled(true);
        if(backgroundView != null)
            backgroundView.setBackgroundResource(0x7f0204a2);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
