/*
 * Turns a tap on a strip cell into a photo or sticker callback on the host's listener, choosing
 * between them by the host's viewType. It relies on the cell layout built by
 * PostMultiImageAdapter, taking the image view as child 0. It looks the tapped item up by position
 * in the same source the adapter used.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.toybox.drawablefactory.DImageView;

final class PostMultiImageItemClickListener implements AdapterView.OnItemClickListener {

    final PostMultiImageHorizontalView horizontalView;

    PostMultiImageItemClickListener(PostMultiImageHorizontalView postMultiImageHorizontalView) {
        horizontalView = postMultiImageHorizontalView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The cast assumes a cell built by PostMultiImageAdapter, whose first child is the image.
        DImageView imageView = (DImageView) ((ViewGroup) v).getChildAt(0);
        switch (this.horizontalView.viewType) {
            case TYPE_PHOTO_AND_VIDEO: {
                BaseContent media = (BaseContent) this.horizontalView.items.get(position);
                // The position is passed on so the listener can tell which photo in the list was
                // tapped.
                horizontalView.listener.onClickPhoto(imageView, this.horizontalView.post, media, position);
                return;
            }
            case TYPE_STICKER: {
                // The position indexes the post's sticker list, the same list the adapter counted.
                AttachmentItem item = this.horizontalView.post.contents.stickers.get(position);
                this.horizontalView.listener.onClickSticker(imageView, this.horizontalView.post, item);
                return;
            }
            default: {
                throw new RuntimeException("Wrong type");
            }
        }
    }
}
