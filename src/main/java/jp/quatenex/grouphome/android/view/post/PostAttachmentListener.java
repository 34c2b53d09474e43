/*
 * Defines the callbacks an attachment view needs. It combines item, image-loading, action and user
 * callbacks with handlers for tapping or long-pressing a post's attachment comment, and for media
 * duration and playback position updates.
 */
package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostItemListener;
import unnamed.PostImageLoader;
import unnamed.ActionHandler;

public interface PostAttachmentListener extends 
                            PostItemListener,
                            PostImageLoader, 
                            ActionHandler, 
                            PostUserListener {
    public void onAttachmentClick(Post post, Comment attachment);
    public boolean onAttachmentLongClick(Post post, Comment attachment);

    public void onDurationChanged(long duration);
    public void onPositionChanged(long position);
}
