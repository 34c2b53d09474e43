/*
 * Adds, to the image-loading callbacks, a tap on a user in a post, which receives the tapped view,
 * the post, the User and an AudienceType.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostImageLoader;

public interface PostUserListener extends PostImageLoader {
    void onUserClick(View v, Post post, User user, AudienceType audienceType);
}
