/*
 * Backs the remove entry of the comment menu for timeline posts. Clicking it opens a second dialog
 * with the remove-post alert, with OK bound to a CancelListener that holds this listener and
 * Cancel bound to no handler.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model2.Post;

final class PostDeleteListener implements DialogInterface.OnClickListener{
	final PostActionController controller;
    Post post;

    public PostDeleteListener(PostActionController controller, Post post) {
        this.controller = controller;
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	final CommonDialogBuilder builder = new CommonDialogBuilder(controller.activity);
    	builder.setMessage(R.string.remove_post_alert).
    			setPositiveButton(R.string.ok, new CancelListener(this)).
    			setNegativeButton(R.string.cancel, null).
    			show();
    }
}
