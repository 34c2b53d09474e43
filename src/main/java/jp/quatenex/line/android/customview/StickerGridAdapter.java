/*
 * Feeds a StickerGridView with stickers. A history task hands its result to onTaskFinished,
 * AdapterHandler moves the list to the main thread, and getView draws each StickerInfo as a square
 * DImageView loaded through the owner's imageLoader. A tap either opens the preview through
 * showStickerPreview or, when preview is off or cannot be shown, passes the sticker to the click
 * callback and records it in history. A long click always tries the preview, and touchX, touchY
 * and selectedSticker hold the last preview shown.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.quatenex.line.android.common.AppContextHolder;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ChatRoomSettings;
import unnamed.DisplayUtils;
import unnamed.FutureCallback;
import unnamed.HistoryResult;
import unnamed.StickerHistoryManager;
import unnamed.StickerImageRequest;

class StickerGridAdapter extends BaseAdapter
    implements android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener, FutureCallback
{
    final StickerGridView owner;
    /**
     * AdapterHandler compares this with -100 and applies results only while the two are equal.
     */
    long requestId;
    /**
     * Bound to the main looper, so the list swap and notifyDataSetChanged run on the UI thread
     * whichever thread finishes the task.
     */
    private final Handler handler = new AdapterHandler(this, Looper.getMainLooper());
    /**
     * Side length in pixels of each cell, computed from 71.28 dp when the first new view is built;
     * 0 means it is not yet computed.
     */
    private int thumbnailSize;
    float touchX;
    float touchY;
    StickerInfo selectedSticker;
    /**
     * Raw list of StickerInfo, null until the first result arrives; getCount treats null as empty.
     */
    List stickers;

    StickerGridAdapter(StickerGridView stickergridview)
    {
        super();
        owner = stickergridview;
    }

    /**
     * Only the second argument is read, and it is cast to HistoryResult.
     */
    public final void onTaskFinished(Object obj, Object obj1, Throwable throwable)
    {
        HistoryResult result = (HistoryResult)obj1;
        // result.stickers travels in message.obj, and AdapterHandler applies it only if requestId
        // is -100.
        handler.sendMessage(handler.obtainMessage(1, result.stickers));
    }

    public final int getCount()
    {
        int i;
        if (stickers == null)
        {
            i = 0;
        } else
        {
            i = stickers.size();
        }
        return i;
    }

    public final Object getItem(int i)
    {
        return getStickerInfo(i);
    }

    /**
     * Any failure returns null, such as a null list, an index out of range or an element that is
     * not a StickerInfo. getView and both click handlers treat null as no sticker.
     */
    private StickerInfo getStickerInfo(int i)
    {
        StickerInfo stickerinfo = null;
        try
        {
            stickerinfo = (StickerInfo)stickers.get(i);
        }
        catch (Exception exception) { }
        return stickerinfo;
    }

    public final long getItemId(int i)
    {
        // Positions double as ids, so an id names a different sticker once the list is replaced.
        return (long)i;
    }

    public final android.view.View getView(int i, View view, ViewGroup viewgroup)
    {
        DImageView dimageview;
        // A recycled view is reused only if it is a DImageView; otherwise a new one is built and
        // given the cell size, crop mode and background.
        if (view != null && (view instanceof DImageView))
        {
            dimageview = (DImageView)view;
        } else
        {
            dimageview = new DImageView(owner.getContext());
            if (thumbnailSize == 0)
            {
                thumbnailSize = DisplayUtils.dpToPx(AppContextHolder.getContext(), 71.28F);
            }
            int size = thumbnailSize;
            dimageview.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            dimageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            dimageview.setBackgroundResource(2130838058);
        }
        StickerInfo stickerinfo = getStickerInfo(i);
        // Null means the position has no readable sticker, so the placeholder drawable is shown
        // and no load starts.
        if (stickerinfo == null)
        {
            dimageview.setImageResource(2130838668);
        } else
        {
            // Thumbnails use the key request, while the preview uses createStickerRequest, which
            // also takes the sticker type.
            StickerImageRequest request = StickerImageRequest.createStickerKeyRequest(stickerinfo.getPackageId(), 0L, stickerinfo.getStickerId());
            owner.imageLoader.displayImage(dimageview, request, new StickerImageLoadListener(owner, dimageview));
        }
        return dimageview;
    }

    /**
     * Returns false and changes nothing when the owner has no previewLayout or the sticker is
     * null. Otherwise it records the anchor point and sticker, shows the layout and cancels the
     * preview image's current load before starting the new one. It then tags the preview image and
     * button with the sticker, sets the sound marker, hides the retry view, notifies
     * stickerItemListener and returns true.
     */
    final boolean showStickerPreview(float f, float f1, StickerInfo stickerinfo)
    {
        boolean flag;
        if (owner.previewLayout != null && stickerinfo != null)
        {
            touchX = f;
            touchY = f1;
            selectedSticker = stickerinfo;
            owner.previewLayout.setVisibility(View.VISIBLE);
            owner.imageLoader.cancelImage(owner.previewImageView);
            StickerImageRequest request = StickerImageRequest.createStickerRequest(stickerinfo.getPackageId(), 0L, stickerinfo.getStickerId(), stickerinfo.getType());
            owner.imageLoader.displayImage(owner.previewImageView, request, new StickerImageFadeListener(owner, owner.previewImageView, request, f, f1));
            owner.previewImageView.setTag(stickerinfo);
            if (owner.previewButton != null)
            {
                owner.previewButton.setTag(stickerinfo);
                owner.previewButton.setEnabled(true);
            }
            // The view with this id is shown only for stickers whose type has sound, and only
            // while sound is enabled.
            if (!owner.soundDisabled && stickerinfo.getType().hasSound())
            {
                owner.previewLayout.findViewById(2131427982).setVisibility(View.VISIBLE);
            } else
            {
                owner.previewLayout.findViewById(2131427982).setVisibility(View.GONE);
            }
            // A retry view left from an earlier failed preview load is hidden for the new attempt.
            if (owner.retryView != null)
            {
                owner.retryView.setVisibility(View.GONE);
            }
            if (owner.stickerItemListener != null)
            {
                owner.stickerItemListener.onStickerSelected(stickerinfo);
            }
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // The item is read back through the AdapterView's adapter, so a null from getStickerInfo
        // leaves the long click unhandled (false).
        StickerInfo stickerinfo = (StickerInfo)adapterview.getAdapter().getItem(i);
        if (stickerinfo != null)
        {
            // The item view's left and top, relative to its parent, become the preview anchor.
            showStickerPreview(view.getLeft(), view.getTop(), stickerinfo);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Example: with preview enabled but no previewLayout, showStickerPreview returns false, so the
     * tap falls through to the click callback.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        StickerInfo stickerinfo = (StickerInfo)adapterview.getAdapter().getItem(i);
        if (stickerinfo != null)
        {
            owner.getContext();
            // with preview enabled a tap opens the preview; otherwise the sticker is sent directly
            if (!ChatRoomSettings.isStickerPreview() || !showStickerPreview(view.getLeft(), view.getTop(), stickerinfo))
            {
                // An exception from the callback or the history manager is swallowed. History is
                // recorded only when a callback is set, and only after it returns.
                try
                {
                    if (owner.onStickerClickListener != null)
                    {
                        owner.onStickerClickListener.onClickSticker(stickerinfo);
                        StickerHistoryManager.getInstance().addStickerHistory(stickerinfo.getStickerId());
                        return;
                    }
                }
                catch (Exception exception)
                {
                    return;
                }
            }
        }
    }
}
