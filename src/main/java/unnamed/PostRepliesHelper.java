/*
 * Returns the parent post linked from a post's parent reference, or null when the post or that
 * reference is missing or not displayable.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public final class PostRepliesHelper {

	public static Post getParentPost(Post post){
		Post parent = null;
		if(PostValidator.isDisplayable(post)
			&& PostValidator.isDisplayable(post.parentRef)){
			parent = post.parentRef.parentPost;
		}
		return parent;
	}
}
