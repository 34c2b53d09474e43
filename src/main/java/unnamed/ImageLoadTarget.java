/*
 * Finishes sticker loads for GroupBoardChatItem on top of StickerImageCallback, calling the
 * superclass first in both callbacks. After a load, if the sticker's intrinsic height times the
 * sticker cache scale exceeds the view's current height, it calls the row callback's
 * onContentClick. On error it sets the view to wrap its content and shows a fallback icon for the
 * bubble direction, trying the themed drawable first.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

final class ImageLoadTarget extends StickerImageCallback {
    final GroupBoardChatItem owner;

    public ImageLoadTarget(GroupBoardChatItem owner, ImageView imageView, StickerImageRequest request) {
        super(imageView, request);
        this.owner = owner;
    }

    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean byCache) {
        super.onCompleted(factory, drawable, byCache);
        if (drawable != null) {
            if (drawable.getIntrinsicHeight() > 0 && owner.callback != null) {
                // With scale 1.5 and intrinsic height 100, imageHeight is 150: a view 120 px tall
                // triggers the callback, and one 150 px tall does not.
                int imageHeight = (int) (StickerCache.getInstance().getScale() * drawable.getIntrinsicHeight());
                if (this.imageView.getHeight() < imageHeight) {
                    owner.callback.onContentClick();
                }
            }
        }
    }

    @Override
    public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception e) {
        super.onError(factory, drawable, e);
        int iconResource;
        if (owner.isSentMessage()) {
            iconResource = 2130839118;
        } else {
            iconResource = 2130839115;
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the fallback icon keeps its own size
        // instead of the sticker's.
        this.imageView.getLayoutParams().width = -2;
        this.imageView.getLayoutParams().height = -2;
        if (!ThemeManager.applyViewTypeById(this.imageView, owner.isSentMessage() ? ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG : ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG, iconResource)) {
            this.imageView.setImageResource(iconResource);
        }
    }
}
