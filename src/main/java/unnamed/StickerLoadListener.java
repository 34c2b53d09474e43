/*
 * Load listener for a post's sticker that, once loading completes, records the StickerView's
 * handle for the attachment key in the owning loader's drawableHandles map. The key must already
 * be set on the AttachmentItem, which loadPostImage does before creating this listener. On error
 * it replaces the drawable with a fixed resource.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableHandle;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class StickerLoadListener
        implements LoadListener {

    final TimelineImageLoader owner;
    private final AttachmentItem post;
    private final ImageView view;
    private final boolean active;

    public StickerLoadListener(TimelineImageLoader paramTimelineImageLoader, ImageView paramImageView, AttachmentItem paramAttachmentItem) {
        this.owner = paramTimelineImageLoader;
        post = paramAttachmentItem;
        view = paramImageView;
        active = true;
    }

    @Override
    public final void onSuccess(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable) {
    }

    @Override
    public final void onCompleted(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, boolean paramBoolean) {
        // active is always true here, so in practice only a null view ends the callback early, and
        // views other than StickerView are ignored.
        if ((!active) || (view == null))
            return;
        if (!(view instanceof StickerView))
            return;
        StickerView localStickerView = (StickerView) view;
        DrawableHandle handle = (DrawableHandle) owner.drawableHandles.get(post.key);
        // With no stored handle, or one not yet loaded, the view's current handle is stored. A
        // loaded handle is kept only when the view reports it as current for this key; otherwise
        // it is replaced the same way.
        if ((handle == null) || (!handle.loaded)) {
            DrawableHandle localDrawableHandle = localStickerView.getHandle(post.key);
            owner.drawableHandles.put(post.key, localDrawableHandle);
            return;
        }
        if (localStickerView.isCurrent(post.key, handle))
            return;
        DrawableHandle localDrawableHandle = localStickerView.getHandle(post.key);
        owner.drawableHandles.put(post.key, localDrawableHandle);
    }

    @Override
    public final void onError(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, Exception paramException) {
        // Takes resources from the view's context, so the view must be non-null when an error is
        // reported.
        paramImageDrawable.setDrawable(view.getContext().getResources().getDrawable(2130839847));
    }

    @Override
    public final void onStart(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable) {
    }
}
