/*
 * A base list adapter for posts, with an optional extra row after them. Subclasses supply the
 * content view type, create the holders and bind the posts. This class maps positions to posts and
 * sends positions past the list to one shared SwitchablePanelView. It also refreshes recycled
 * holders that are Refreshable.
 */
package jp.quatenex.myhome.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import jp.quatenex.myhome.android.model.Refreshable;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.LoadMoreListener;
import jp.quatenex.myhome.android.view.SwitchablePanelView;
import jp.quatenex.myhome.android.view.ViewableItemView;

import unnamed.CollectionUtils;

public abstract class PostListAdapter extends BaseAdapter implements AbsListView.RecyclerListener
{
    protected List<Post> items;
    private SwitchablePanelView headerHolder;
    /**
     * Either 0 or 1, set by setHasExtraItem; it adds a row after the posts, but only while the
     * list is non-empty.
     */
    private int extraItemCount = 0;

    private final LoadMoreListener viewFactory;
    
    public PostListAdapter(LoadMoreListener viewFactory)
    {
        this.viewFactory = viewFactory;
    }

    @Override
    public final int getCount()
    {
        // Example: 10 posts with the extra row give 11, while a null or empty list gives 0 even
        // with the extra row set.
        return CollectionUtils.isEmpty(items) ? 0 : items.size() + extraItemCount;
    }

    @Override
    public final Object getItem(int position)
    {
        // Positions at or past the post count, such as the extra row, return null.
        return CollectionUtils.isEmpty(items) || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    // View type 0 is used for positions past the list items.
    @Override
    public final int getItemViewType(int position)
    {
        // Content view types from subclasses have to differ from 0, because 0 marks rows past the
        // posts and getView builds the panel for them.
        if (CollectionUtils.isEmpty(items) == true || position >= items.size())
             return 0;
         else {
             getItem(position);
             return getContentViewType();
         }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        ViewableItemView viewHolder;
        if (convertView == null) {
            if (viewType == 0) {
                // Only one panel instance is ever created, and it is reused for the extra row,
                // which lets refreshHeader reach it.
                if (headerHolder == null) {
                    headerHolder = new SwitchablePanelView(parent.getContext(), viewFactory);
                }
                viewHolder = headerHolder;
            } else { 
                parent.getContext();
                viewHolder = createViewHolder(viewType);
            }
            // The holder is stored as the view's tag; recycled views get their holder back from
            // it, and onMovedToScrapHeap finds what to refresh through it.
            convertView = viewHolder.getItemView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewableItemView) convertView.getTag();
        }

        if (viewType == 0) {
            ((SwitchablePanelView) viewHolder).onTapped();
        } else {
            bindView(getItem(position), viewHolder);
        }
        return convertView;
    }

    @Override
    public final void onMovedToScrapHeap(View view)
    {
        Object tag = view.getTag();
        // Lets a holder reset its state when its view leaves the screen to be reused.
        if (tag instanceof Refreshable) {
            ((Refreshable) tag).refresh();
        }
    }

    /**
     * Called only for content view types, and only when no recycled view is available.
     */
    protected abstract ViewableItemView createViewHolder(int viewType);

    protected abstract void bindView(Object item, ViewableItemView holder);

    protected abstract int getContentViewType();

    /**
     * Does nothing until the panel row has been shown once.
     */
    public final void refreshHeader()
    {
        if (headerHolder != null) {
            headerHolder.showAlternatePanel();
        }
    }

    public final void setHasExtraItem(boolean hasExtraItem)
    {
        // This only changes what getCount reports; the list picks it up the next time it queries
        // the adapter.
        extraItemCount = hasExtraItem ? 1 : 0;
    }

}
