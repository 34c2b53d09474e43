/*
 * Click listener that stores the PostProfileImageView it is made for and implements
 * View.OnClickListener's onClick.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

final class PostProfileImageClickListener implements View.OnClickListener {
    
    final PostProfileImageView profileView;

    PostProfileImageClickListener(final PostProfileImageView profileView) {
        this.profileView = profileView;
    }

    @Override
    public final void onClick(final View v) {
    }
}
