/*
 * Handles clicks in the options dialog that PostActionController.showOptionsMenu builds. Each
 * click creates a PostShareController from the controller's activity, source and callback plus
 * this post and writer. Items 0 and 1 both call sendToChat, and other indices do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

final class OptionClickListener implements DialogInterface.OnClickListener {
	final PostActionController controller;
	private final UserRelation writer;
	private final Post post;

	public OptionClickListener(PostActionController controller, Post post, UserRelation writer) {
		this.controller = controller;
		this.post = post;
		this.writer = writer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same two numbers that showPostMenu uses are passed here in the likeWhat and
		// likeWhere positions.
		final PostShareController doingShare = new PostShareController(
		        controller.activity, this.post, this.writer,
		        98791, 98792,
		        controller.source, controller.callback);
	    switch (which)
	    {
		    case 0:
		    	doingShare.sendToChat();
		        break;
		    case 1:
		    	doingShare.sendToChat();
		        break;
	        default:
	            break;
	    }

	}
}
