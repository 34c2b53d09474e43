/*
 * Sticker image load callback that ties the loading lifecycle to the chat item's click handling
 * and snapshot cache. Each callback first delegates to StickerImageCallback. Clicks are removed
 * while loading and restored on completion, after which the item's chatListContext snapshot cache
 * is consulted by sticker id. On error the item shows its placeholder for the stored direction.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableSnapshot;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

final class StickerImageListener extends StickerImageCallback
{
    final StickerChatItem adapter;
    private final long stickerId;
    private final boolean forceReload;
    private final MessageDirection chatListItem;

    public StickerImageListener(StickerChatItem paramStickerChatItem, ImageView paramImageView, StickerImageRequest paramStickerImageRequest, long paramLong, boolean paramBoolean, MessageDirection paramMessageDirection)
    {
        super(paramImageView, paramStickerImageRequest);
        this.adapter = paramStickerChatItem;
        this.stickerId = paramLong;
        this.forceReload = paramBoolean;
        this.chatListItem = paramMessageDirection;
    }

    @Override
    public final void onStart(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
        super.onStart(paramDrawableFactory, paramImageDrawable);
        // Clicks are off during the load; onCompleted puts the item's click listener back.
        this.imageView.setOnClickListener(null);
    }

    @Override
    public final void onCompleted(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, boolean paramBoolean)
    {
        super.onCompleted(paramDrawableFactory, paramImageDrawable, paramBoolean);
        this.imageView.setOnClickListener(this.adapter.clickListener);
        // The content callback fires only for a drawable with positive intrinsic height when the
        // view is shorter than that height times the cache scale, truncated to int. For example,
        // height 100 at scale 1.5 needs a view below 150 pixels.
        if ((paramImageDrawable != null) && (paramImageDrawable.getIntrinsicHeight() > 0) && (this.adapter.callback != null) && (this.imageView.getHeight() < (int)(paramImageDrawable.getIntrinsicHeight() * StickerCache.getInstance().getScale()))) {
            this.adapter.callback.onContentClick();
        }
        if ((this.imageView instanceof StickerView))
        {
            // Restore the cached snapshot of the sticker, capturing a new one when none is usable
            StickerView localStickerView = (StickerView)this.imageView;
            // The cache key is the sticker id, and the same id as a string names the snapshot on
            // the view.
            DrawableSnapshot localSnapshot = this.adapter.chatListContext.getSnapshot(this.stickerId);
            // No cached entry yet, so one is captured from the view and stored.
            if (localSnapshot == null)
            {
                DrawableSnapshot localSnapshot2 = localStickerView.captureSnapshot(String.valueOf(this.stickerId));
                this.adapter.chatListContext.putSnapshot(this.stickerId, localSnapshot2);
            }
            else if (!localSnapshot.captured)
            {
                // An entry that was never captured is replaced only when forceReload is false;
                // with forceReload set it is left as is.
                if (!this.forceReload)
                {
                    DrawableSnapshot localSnapshot3 = localStickerView.captureSnapshot(String.valueOf(this.stickerId));
                    this.adapter.chatListContext.putSnapshot(this.stickerId, localSnapshot3);
                }
            }
            else if (!localStickerView.restoreSnapshot(String.valueOf(this.stickerId), localSnapshot))
            {
                // Restoring failed, so a fresh capture overwrites the cached entry.
                DrawableSnapshot localSnapshot4 = localStickerView.captureSnapshot(String.valueOf(this.stickerId));
                this.adapter.chatListContext.putSnapshot(this.stickerId, localSnapshot4);
            }
        }
    }

    @Override
    public final void onSuccess(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
        super.onSuccess(paramDrawableFactory, paramImageDrawable);
    }

    @Override
    public final void onError(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, Exception paramException)
    {
        super.onError(paramDrawableFactory, paramImageDrawable, paramException);
        // The placeholder uses the direction given at construction, not one read at error time.
        this.adapter.showPlaceholder(this.chatListItem);
    }
}
