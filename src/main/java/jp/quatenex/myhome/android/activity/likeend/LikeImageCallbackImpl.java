/*
 * Sends like-row image requests to the activity's TimelineImageLoader. requestImage calls
 * releaseImage on the view, and requestUserImage loads the user's icon into it. The loader is
 * created in onCreate, so these calls must come after it.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.widget.ImageView;

import jp.quatenex.myhome.android.model.User;

final class LikeImageCallbackImpl
        implements LikeImageCallback
{
    final LikeEndActivity activity;

    LikeImageCallbackImpl(LikeEndActivity activity)
    {
        this.activity = activity;
    }

    public final void requestImage(ImageView view)
    {
        activity.imageLoader.releaseImage(view);
    }

    public final void requestUserImage(User user, ImageView view)
    {
        activity.imageLoader.loadUserIcon(view, user);
    }
}
