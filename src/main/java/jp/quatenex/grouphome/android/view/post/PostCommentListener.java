/*
 * Joins like-action, attachment and count callbacks into one listener type and adds no methods.
 */
package jp.quatenex.grouphome.android.view.post;

public interface PostCommentListener extends PostLikeActionListener, PostAttachmentListener, PostCountListener {

}
