/*
 * Lets a like row ask its screen for images, either for a plain image view or for a user's icon in
 * a view.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.widget.ImageView;

import jp.quatenex.myhome.android.model.User;

public abstract interface LikeImageCallback
{
    public abstract void requestImage(ImageView view);

    public abstract void requestUserImage(User user, ImageView view);
}
