/*
 * Backs the sticker list with an in-memory list of StickerItem rows. getView reuses recycled row
 * views through the StickerItemViewHolder stored in each view's tag and binds it with the current
 * tab. addItems appends pages and replaces a trailing MORE row when a new page arrives, while the
 * insert, remove and pending queries serve the activity's listeners. Banner impressions are
 * remembered in a static map shared by every adapter in the process, so each banner is logged once
 * per tab until clearItemsAndCache empties the map.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CommonImageManager;
import unnamed.DownloadStatus;
import unnamed.EventName;
import unnamed.EventParam;
import unnamed.StatsBuilder;
import unnamed.StatsUtil;
import unnamed.StickerImageRequest;

public final class StickerListAdapter extends BaseAdapter
{
    // key: tab index
    // value: ids of the banners already logged as viewed in that tab
    private static SparseArray shownBannerIds = new SparseArray();
    private final Context context;
    /**
     * Read once in the constructor from the default display and handed to every holder as its
     * column width.
     */
    private final int screenWidth;
    private List items;
    private StickerShopTab tab;
    private final StickerItemActionListener itemListener;
    private final CommonImageManager imageLoader;

    @Override
    public final Object getItem(int paramInt)
    {
        return getItemAt(paramInt);
    }

    public StickerListAdapter(Context paramContext, StickerShopTab paramStickerShopTab, StickerItemActionListener paramStickerItemActionListener, CommonImageManager paramCommonImageManager)
    {
        items = new ArrayList();
        context = paramContext;
        itemListener = paramStickerItemActionListener;
        tab = paramStickerShopTab;
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        imageLoader = paramCommonImageManager;
    }

    @Override
    public final int getCount()
    {
        int i;
        if(items == null)
            i = 0;
        else
            i = items.size();
        return i;
    }

    public final StickerItem getItemAt(int paramInt)
    {
        // Any exception, such as an out-of-range index, yields null instead: with 3 items,
        // getItemAt(5) returns null.
        try{
            StickerItem localSticker;
            localSticker = (StickerItem)items.get(paramInt);
            return localSticker;
        }catch(Exception exception){
            return null;
        }
    }

    @Override
    public final long getItemId(int paramInt)
    {
        // The id is the position itself, so an item's id changes when rows before it are added or
        // removed.
        return (long)paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        StickerItemViewHolder stickerItemViewHolder;
        // A recycled view already carries the holder that was set as its tag when it was first
        // inflated, so the view lookups are not repeated.
        if(paramView != null)
        {
            stickerItemViewHolder = (StickerItemViewHolder) paramView.getTag();
        } else
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            int i = 2130903591;
            paramView = inflater.inflate(i, null);
            stickerItemViewHolder = new StickerItemViewHolder(screenWidth, (ViewGroup) paramView, itemListener, imageLoader);
            paramView.setTag(stickerItemViewHolder);
        }
        StickerItemViewHolder stickerItemViewHolder1 = stickerItemViewHolder;
        int i1 = paramInt;
        StickerItem localSticker = getItemAt(paramInt);
        StickerShopTab stickerShopTab = tab;
        stickerItemViewHolder1.bind(i1, localSticker, stickerShopTab);
        return paramView;
    }

    public final void addItems(List paramList, boolean flag)
    {
        int i = getCount();
        // drop the trailing "more" row before appending the next page
        if(i > 0)
        {
            StickerItem stickerMore = (StickerItem)items.get(i - 1);
            if(stickerMore != null && stickerMore.type.equals(ItemType.MORE))
                items.remove(i - 1);
        }
        // Null entries in the page are skipped. For example, [A, B, MORE] plus the page [C, null,
        // D] with flag true becomes [A, B, C, D, R], where R is the new READY item.
        for(int j = 0; j < paramList.size(); j++)
        {
            StickerItem sticker = (StickerItem)paramList.get(j);
            if(sticker != null)
                items.add(sticker);
        }

        // When flag is true, a new item built from LoadState.READY becomes the last row; a single
        // notifyDataSetChanged covers the removal and all the appends.
        if(flag)
            items.add(new StickerItem(LoadState.READY));
        notifyDataSetChanged();
    }

    public final void clearItems()
    {
        clearItemsNotify(true);
    }

    /**
     * Passing false clears without a redraw; StickerListLoadListener does this right before
     * addItems, which then notifies once for the whole refill.
     */
    public final void clearItemsNotify(boolean paramBoolean)
    {
        items.clear();
        if(paramBoolean)
            notifyDataSetChanged();
    }

    /**
     * Does not notify the list view; emptying shownBannerIds lets recordBannerImpression log every
     * banner again.
     */
    public final void clearItemsAndCache()
    {
        items.clear();
        shownBannerIds.clear();
    }

    public final void setTab(StickerShopTab stickerShopTab)
    {
        tab = stickerShopTab;
        notifyDataSetChanged();
    }

    public final void addItem(StickerItem paramSticker)
    {
        addItemAt(paramSticker, 0);
    }

    public final void addItemAt(StickerItem paramSticker, int paramInt)
    {
        // A null item or a null list is ignored. Out-of-range positions are clamped: with 3 items,
        // position 7 appends at 3 and -2 inserts at 0.
        if(paramSticker != null && items != null)
        {
            // clamp the insert position into the list bounds
            paramInt = Math.max(0, Math.min(items.size(), paramInt));
            items.add(paramInt, paramSticker);
            notifyDataSetChanged();
        }
    }

    public final StickerItem removeItemAt(int paramInt)
    {
        StickerItem return_sticker_item;
        // An out-of-range position returns null and leaves both the list and the view untouched;
        // StickerMoveListener stores this result as the pending item.
        if(paramInt >= 0 && paramInt < getCount())
        {
            return_sticker_item = (StickerItem)items.remove(paramInt);
            notifyDataSetChanged();
            return return_sticker_item;
        } else
        {
            return_sticker_item = null;
            return return_sticker_item;
        }
    }

    /**
     * Returns the index of the first enabled item that is not yet DOWNLOADED, scanning a copy of
     * the list. It returns 0 when the list is empty or nothing is pending, which is the same value
     * as a pending first row. For example, [downloaded, disabled, pending] gives 2.
     * StickerListLoadListener passes the result to setSelection.
     */
    public final int getFirstPendingIndex()
    {
        int j1 = 0;
        if(items != null && items.size() != 0)
        {
            Iterator iterator = (new ArrayList(items)).iterator();
            int i = 0;
            while(iterator.hasNext())
            {
                StickerItem stickerItem = (StickerItem)iterator.next();
                DownloadStatus downloadStatus = stickerItem.getStickerInfo();
                if(stickerItem.isEnabled() && downloadStatus!=DownloadStatus.DOWNLOADED)
                {
                    j1=i;
                    return j1;
                }else{
                    i+=1;
                }

            }
            return j1;
        }
        return j1;
    }

    /**
     * Returns null for a null or empty list; otherwise it returns a new list, possibly empty, of
     * the enabled items not yet DOWNLOADED, in list order.
     */
    public final List getPendingItems()
    {
        List getPendingItems;

        if(items!=null && items.size()!=0){
            getPendingItems = new ArrayList(items);
            // This local list shadows the field items; matches go into it and the adapter's own
            // list is not changed.
            List<StickerItem> items = new ArrayList<StickerItem>();
            Iterator stickerItemIterator = getPendingItems.iterator();
            while(stickerItemIterator.hasNext()){
                StickerItem stickerItem = (StickerItem)stickerItemIterator.next();
                DownloadStatus downloadStatus = stickerItem.getStickerInfo();
                if(stickerItem.isEnabled() && downloadStatus != DownloadStatus.DOWNLOADED){
                    items.add(stickerItem);
                }
            }
            getPendingItems = items;
        }else{
            getPendingItems=null;
        }
        return getPendingItems;

    }

    /**
     * Sends a STICKERSHOP_VIEW_BANNER_IN_SHOP event at most once per banner id per tab index, and
     * a null request does nothing. For example, banner 42 shown twice in tab 1 logs one event, and
     * showing it afterwards in tab 2 logs a second one.
     */
    public static void recordBannerImpression(StickerImageRequest paramStickerImageRequest)
    {
        if(paramStickerImageRequest != null)
        {
            List localList = (List)shownBannerIds.get(paramStickerImageRequest.getTabIndex());
            if(localList == null)
            {
                localList = new ArrayList();
                shownBannerIds.put(paramStickerImageRequest.getTabIndex(), localList);
            }
            // log each banner only once per tab
            if(!localList.contains(Long.valueOf(paramStickerImageRequest.getBannerId())))
            {
                StatsBuilder localStatsBuilder = StatsUtil.newBuilder(EventName.STICKERSHOP_VIEW_BANNER_IN_SHOP);
                if(paramStickerImageRequest.getBannerType() != null)
                    localStatsBuilder.put(EventParam.STICKERSHOP_BANNER_TYPE, String.valueOf(paramStickerImageRequest.getBannerType().getValue()));
                localStatsBuilder.put(EventParam.STICKERSHOP_BANNER_TARGET_PATH, paramStickerImageRequest.getTargetPath()).put(EventParam.STICKERSHOP_TAB_INDEX, String.valueOf(paramStickerImageRequest.getTabIndex())).send();
                localList.add(Long.valueOf(paramStickerImageRequest.getBannerId()));
            }
        }
    }
}
