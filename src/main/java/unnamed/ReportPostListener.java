/*
 * Serves as the report entry in PostMenus.showStickerMenu. Clicking it passes the post and its
 * comment info to the attachment listener's onAttachmentClick.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.grouphome.android.view.post.PostAttachmentListener;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.Comment;

final class ReportPostListener implements DialogInterface.OnClickListener {
    final PostAttachmentListener handler;
    final Post post;
    final Comment postInfo;

    ReportPostListener(PostAttachmentListener handler, Post post,
            Comment postInfo) {
        this.handler = handler;
        this.post = post;
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler comes from whoever called showStickerMenu; showDownloadMenu never creates
        // this listener, because it passes null comment info.
        handler.onAttachmentClick(post, postInfo);
    }
}
