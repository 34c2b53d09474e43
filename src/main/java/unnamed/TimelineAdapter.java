/*
 * Adapter of the notification center list. Positions below the item count show PostItemView rows,
 * and any later position shows one shared LoadMoreFooter. Each row keeps its ViewableItemView in
 * the view's tag, which lets getView rebind recycled rows, PostClickListener find the tapped row
 * and onMovedToScrapHeap refresh rows leaving the screen. The list held in items is the caller's
 * own object: the helpers here read it, append to it, remove from it and set read flags in place.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.myhome.android.model.NotificationItem;
import jp.quatenex.myhome.android.model.Refreshable;
import jp.quatenex.myhome.android.view.ViewableItemView;

final class TimelineAdapter extends BaseAdapter
    implements AbsListView.RecyclerListener
{

    private LoadMoreFooter footer;
    private List items;
    private ReadMoreTrigger readMore;
    private Activity activity;
    private PostClickListener clickListener;
    /**
     * 1 when a header row is counted, otherwise 0; set by setHasHeader.
     */
    private int headerCount;

    TimelineAdapter()
    {
    }

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        NotificationItem notificationitem = getItemAt(i);
        if (notificationitem != null)
        {
            return notificationitem.notificationNo;
        } else
        {
            return -1L;
        }
    }

    private NotificationItem getItemAt(int i)
    {
        // Positions past the list, such as the footer, give null, and getItemId then returns -1.
        if (!CollectionUtils.isEmpty(items) && i < items.size())
        {
            return (NotificationItem)items.get(i);
        } else
        {
            return null;
        }
    }

    @Override
    public final int getCount()
    {
        int i = 0;
        // An empty or null list gives 0 even with a header; 3 items plus a header give 4.
        if (!CollectionUtils.isEmpty(items))
        {
            i = items.size() + headerCount;
        }
        return i;
    }

    @Override
    public final int getItemViewType(int i)
    {
        // With 3 items, positions 0 to 2 are rows (type 0) and any higher position is the footer
        // (type 1).
        if (!CollectionUtils.isEmpty(items) && i < items.size())
        {
            return 0;
        } else
        {
            return 1;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewableItemView viewableitemview = null;
        int j = getItemViewType(i);
        if (view == null)
        {
            switch (j)
            {
            default:
                break;

            case 0:
                viewableitemview = new PostItemView(activity);
                // Only newly created rows get the click listener; recycled rows keep the one set
                // here.
                viewableitemview.getItemView().setOnClickListener(clickListener);
                break;

            case 1:
                // The footer is created once and reused for every footer position.
                if (footer == null)
                {
                    footer = new LoadMoreFooter(activity, readMore);
                }
                viewableitemview = footer;
                break;
            }
            view = viewableitemview.getItemView();
            view.setTag(viewableitemview);
        } else
        {
            viewableitemview = (ViewableItemView)view.getTag();
        }
        switch (j)
        {
        default:
            break;

        case 0:
            NotificationItem notificationitem = getItemAt(i);
            ((PostItemView)viewableitemview).bind(notificationitem);
            break;

        // The footer's onTapped runs each time the footer is bound.
        case 1:
            ((LoadMoreFooter)viewableitemview).onTapped();
            break;
        }
        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final void onMovedToScrapHeap(View view)
    {
        Object obj = view.getTag();
        // Scrapped rows that are Refreshable are cleared; for a PostItemView this cancels its
        // photo download.
        if (obj instanceof Refreshable)
        {
            ((Refreshable)obj).refresh();
        }
    }

    final void addItems(List list)
    {
        // Null or empty input is ignored; otherwise items must already be set.
        if (CollectionUtils.isNotEmpty(list))
        {
            items.addAll(list);
        }
    }

    final NotificationItem getLastItem()
    {
        if (CollectionUtils.isNotEmpty(items))
        {
            return (NotificationItem)items.get(items.size() - 1);
        } else
        {
            return null;
        }
    }

    final int getSize()
    {
        if (items != null)
        {
            return items.size();
        } else
        {
            return 0;
        }
    }

    final List getItems()
    {
        // Returns the live list, not a copy; callers pass it on to NoticeCenterHelper and
        // NotificationItem.
        return items;
    }

    /**
     * Removes only the first item with this id and reports whether one was found.
     */
    final boolean removeItemById(long l)
    {
        boolean flag = false;
        if (!CollectionUtils.isEmpty(items))
        {
            int j = items.size();
            int i = 0;
            do
            {
                flag = false;
                if (i >= j)
                {
                    break;
                }
                if (l == ((NotificationItem)items.get(i)).notificationNo)
                {
                    items.remove(i);
                    return true;
                }
                i++;
            } while (true);
        }
        return flag;
    }

    final void refreshFooter()
    {
        if (footer != null)
        {
            footer.showAlternatePanel();
        }
    }

    final void setItems(List list)
    {
        // Keeps the given list itself, so later changes made through this adapter affect the
        // caller's list.
        items = list;
    }

    final void setHasHeader(boolean flag)
    {
        int count;
        if (flag)
        {
            count = 1;
        } else
        {
            count = 0;
        }
        headerCount = count;
    }

    /**
     * Returns true only when the first item with this id was unread and is now marked; an id that
     * is already read or missing returns false.
     */
    final boolean markItemAsRead(long l)
    {
        if (!CollectionUtils.isEmpty(items))
        {
            Iterator iterator = items.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                NotificationItem notificationitem = (NotificationItem)iterator.next();
                if (l == notificationitem.notificationNo)
                {
                    if (notificationitem.read)
                    {
                        return false;
                    }
                    notificationitem.read = true;
                    return true;
                }
            } while (true);
        }
        return false;
    }

    /**
     * Marks every unread item whose extra equals s and returns whether any changed; s must not be
     * null.
     */
    final boolean markItemsByLink(String s)
    {
        boolean flag = false;
        if (!CollectionUtils.isEmpty(items))
        {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) 
            {
                NotificationItem notificationitem = (NotificationItem)iterator.next();
                if (s.equals(notificationitem.extra) && !notificationitem.read)
                {
                    notificationitem.read = true;
                    flag = true;
                }
            }
        }
        return flag;
    }
}
