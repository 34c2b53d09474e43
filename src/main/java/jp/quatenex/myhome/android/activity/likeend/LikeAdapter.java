/*
 * Supplies LikeEndActivity's list with one LikeItemView row per loaded FeedItem, plus one footer
 * row while the activity's hasMore flag is set. The adapter reads the activity's hasMore and
 * failed flags on every call, so the activity must set them before it notifies a change. When the
 * last load failed, the footer shows its alternate panel and does not ask for another page.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.view.LikeItemView;
import jp.quatenex.myhome.android.view.SwitchablePanelView;
import jp.quatenex.myhome.android.view.ViewableItemView;

public final class LikeAdapter extends BaseAdapter
{
    private static int TYPE_ITEM = 0;
    private static int TYPE_FOOTER = 1;

    /**
     * This list is filled only by LikeEndActivity.onLikesLoaded, in the order pages arrive, and
     * each element is cast to FeedItem when it is read.
     */
    List items = new ArrayList();

    private LikeEndActivity activity;

    public LikeAdapter(LikeEndActivity activity)
    {
        this.activity = activity;
    }

    public final int getViewTypeCount()
    {
        return 2;
    }

    public final int getItemViewType(int position)
    {
        // Any position at or past the item count is the footer. With 3 items, position 3 is the
        // footer.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    public final int getCount()
    {
        int ret = items.size();
        // The extra row is the footer, and it exists only while more pages remain.
        if (activity.hasMore) ret++;

        return ret;
    }

    public final Object getItem(int position)
    {
        return getItemAt(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    private FeedItem getItemAt(int position) {
        return (FeedItem)items.get(position);
    }

    public final View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // A view is built only when the list has none to recycle. Its wrapper is stored as the
        // tag, so a recycled view leads back to its wrapper at the next line.
        if (view == null) {
            ViewableItemView itemView;
            if (viewType == TYPE_ITEM) {
                itemView = new LikeItemView(activity, activity.post.postFlags.likePermission, activity.imageCallback);
            }
            else
            {
                itemView = new SwitchablePanelView(activity, activity.loadMoreListener);
            }

            view = itemView.getItemView();
            view.setTag(itemView);
        }

        ViewableItemView viewableItemView = (ViewableItemView)view.getTag();
        if (viewType == TYPE_ITEM) {
            FeedItem item = getItemAt(position);
            ((LikeItemView)viewableItemView).bind(item);
        } else if (activity.failed) {
            ((SwitchablePanelView)viewableItemView).showAlternatePanel();
        } else {
            ((SwitchablePanelView)viewableItemView).showNormalPanel();

            // Showing the footer requests the next page.
            activity.loadMoreListener.onLoadMore();
        }

        return view;
    }
}
