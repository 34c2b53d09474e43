/*
 * Handles long presses on strip cells. A sticker is first offered to the listener's
 * onClickAttachment; if that does not consume it, control falls through into the photo-and-video
 * case. There the press is handled as a menu long press, and that call's result is returned.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.toybox.drawablefactory.DImageView;

final class PostMultiImageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PostMultiImageHorizontalView horizontalView;

    PostMultiImageItemLongClickListener(PostMultiImageHorizontalView postMultiImageHorizontalView) {
        horizontalView = postMultiImageHorizontalView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // Assigned on every path that reaches the return; the default case throws instead.
        boolean consumed;
        DImageView imageView = (DImageView) ((ViewGroup) v).getChildAt(0);
        switch (this.horizontalView.viewType) {
            case TYPE_STICKER: {
                AttachmentItem item = this.horizontalView.post.contents.stickers.get(position);
                consumed = this.horizontalView.listener.onClickAttachment(imageView, this.horizontalView.post, item, null);
                // A true result ends the switch here and is returned unchanged.
                if (consumed) {
                    break;
                }
            }
            // ステッカーで処理されなかった場合はメニューの長押しとして扱う
            case TYPE_PHOTO_AND_VIDEO: {
                // Photos and videos go straight to the menu long press; stickers reach this line
                // only when the attachment call returned false.
                consumed = this.horizontalView.listener.onLongClickMenu(imageView, this.horizontalView.post);
                break;
            }
            default: {
                throw new RuntimeException("Wrong type");
            }
        }
        return consumed;
    }
}
