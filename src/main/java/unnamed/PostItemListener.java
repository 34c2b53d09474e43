/*
 * Tap callbacks for a post's photos, attachments and stickers. The photo callback carries the
 * tapped image's index, and the attachment callback returns a boolean.
 */
package unnamed;

import android.view.View;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Post;

public interface PostItemListener {
    void onClickPhoto(View view, Post post, BaseContent baseContent, int imageIndex);

    boolean onClickAttachment(View view, Post post, AttachmentItem attachmentItem, Comment attachmentType);

    void onClickSticker(View view, Post post, AttachmentItem attachmentItem);
}
