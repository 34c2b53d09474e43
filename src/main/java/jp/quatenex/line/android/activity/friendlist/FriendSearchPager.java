/*
 * Supplies the search result section as a CursorGroup without a cursor. Its extra items are the
 * fetched BuddyInfo rows plus one trailing holder: a OneShotValueHolder naming the next page to
 * load, or a FixedValueHolder naming a page that failed. search() resets the list to a holder for
 * page 1, and binding that holder calls loadPage. onPageLoaded and onRequestFailed take each reply
 * keyed by its query, drop it if the query is not the current one, and change the list on the main
 * thread.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.line.android.service.BuddyServiceRegistry;
import jp.quatenex.line.android.service.buddy.BuddyListApi;
import unnamed.AppContext;
import unnamed.BuddyInfo;
import unnamed.CursorGroup;
import unnamed.RequestSource;

public final class FriendSearchPager extends CursorGroup
{
    /**
     * A one-element array, so getPlaceholders adds exactly one placeholder row to the count.
     */
    private static final Object[] LOADING_MARKER = new Object[] {
        new Object()
    };
    private static final Object EMPTY_ITEMS[] = new Object[0];
    /**
     * Bound to the main looper so that replies arriving on other threads can be applied on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int listType;
    private String query;
    /**
     * The time of the last search(), used to work out the second argument of the page 1 request.
     */
    private long queryTime;
    final BaseAdapter adapter;
    /**
     * The highest page number requested for the current query. search() resets it to 0 and each
     * failure lowers it by one.
     */
    private AtomicInteger pendingRequests;

    public FriendSearchPager(int i, BaseAdapter baseadapter, int j)
    {
        super(i, null, false);
        pendingRequests = new AtomicInteger(0);
        adapter = baseadapter;
        listType = j;
    }

    /**
     * Adds one placeholder row when there are two or more extras, or exactly one that is a
     * BuddyInfo. With no extras, or a single holder, it adds nothing.
     */
    @Override
    public final Object[] getPlaceholders()
    {
        int i = 0;
        List ltmp = getExtraItems();
        if(ltmp != null)
            i = ltmp.size();
        if(i > 0)
        {
            if(i == 1)
            {
                if(ltmp.get(0) instanceof BuddyInfo)
                    return LOADING_MARKER;
                else
                    return EMPTY_ITEMS;
            } else
            {
                return LOADING_MARKER;
            }
        } else
        {
            return EMPTY_ITEMS;
        }
    }

    @Override
    public final int getCount()
    {
        int count = super.getCount();
        Object[] placeholders = getPlaceholders();
        if(placeholders != null)
            count += placeholders.length;
        return count;
    }

    public final void search(String s)
    {
        query = s;
        queryTime = System.currentTimeMillis();
        pendingRequests.set(0);
        ArrayList arraylist = new ArrayList();
        // The list starts with a holder for page 1, so the first bind of this section calls
        // loadPage(1).
        arraylist.add(new OneShotValueHolder(1));
        setExtraItems(arraylist);
    }

    public final void loadPage(int pageNum)
    {
        // Skips pages that were already requested: both the quick get and the atomic getAndSet
        // must show a lower value. For example, with 1 stored, loadPage(2) passes and stores 2,
        // and a second loadPage(2) returns at once.
        if(pendingRequests.get() >= pageNum || pendingRequests.getAndSet(pageNum) >= pageNum)
            return;
        BuddyListApi buddyListApi = BuddyServiceRegistry.getBuddyListApi(listType);
        if(buddyListApi != null)
        {
            String myMid = AppContext.getClient().getMyMid();
            String currentQuery = query;
            // Page 1 goes through loadBuddyList, with an argument that is the search time plus a
            // fixed offset minus now, so it shrinks as time passes. Later pages go through
            // loadBuddyPage. Each callback is given the query it was made for.
            if(pageNum == 1)
                buddyListApi.loadBuddyList(currentQuery, (queryTime + 1200L) - System.currentTimeMillis(), myMid, RequestSource.FRIEND_VIEW, new BuddyListFetchCallback(this, currentQuery, pageNum));
            else
                buddyListApi.loadBuddyPage(currentQuery, pageNum, myMid, RequestSource.FRIEND_VIEW, new BuddyListRefreshCallback(this, currentQuery, pageNum));
        }
    }

    final void onRequestFailed(String query, int pageNum)
    {
        // Failures for an earlier or null query are ignored.
        if(query == null || !query.equals(this.query))
        {
            return;
        } else
        {
            // Lowering the count lets the same page pass loadPage's guard again after a retry.
            pendingRequests.decrementAndGet();
            if(Looper.myLooper() == Looper.getMainLooper())
            {
                appendErrorItem(pageNum);
                adapter.notifyDataSetChanged();
            } else
            {
                handler.post(new RefreshRowRunnable(this, pageNum));
                return;
            }
        }
    }

    final void onPageLoaded(String query, int pageNum, List items)
    {
        if(query == null || !query.equals(this.query))
            return;
        // A page of 20 or more items moves on to the next page number. A shorter page sets -1, so
        // appendItems adds no new holder and paging ends.
        if(items == null || items.size() >= 20)
            pageNum++;
        else
            pageNum = -1;
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            appendItems(items, pageNum);
            adapter.notifyDataSetChanged();
        } else
        {
            handler.post(new UpdateListRunnable(this, items, pageNum));
            return;
        }
    }

    /**
     * Replaces a trailing load holder with a retry holder for the failed page.
     */
    final void appendErrorItem(int pageNum)
    {
        List items = getExtraItems();
        if(items != null && items.size() > 0)
        {
            int i = items.size();
            if(items.get(i - 1) instanceof OneShotValueHolder)
                items.remove(i - 1);
        }
        items.add(new FixedValueHolder(pageNum));
    }

    /**
     * Drops the trailing load holder, appends the results, then adds a holder for pageNum only
     * when it is positive.
     */
    final void appendItems(List items, int pageNum)
    {
        List items1 = getExtraItems();
        if(items1 != null && items1.size() > 0)
        {
            int i = items1.size();
            if(items1.get(i - 1) instanceof OneShotValueHolder)
                items1.remove(i - 1);
        }
        if(items != null)
            items1.addAll(items);
        if(pageNum > 0)
            items1.add(new OneShotValueHolder(pageNum));
    }

    /**
     * Turns a trailing retry holder back into a load holder for the same page, so the next bind
     * asks for it again. For example, when page 2 fails the count drops from 2 to 1, and the new
     * holder's loadPage(2) then passes the guard.
     */
    public final void convertErrorToLoading()
    {
        List items = getExtraItems();
        if(items == null || items.size() <= 0)
            return;
        int i = items.size();
        if(items.get(i - 1) instanceof FixedValueHolder)
        {
            FixedValueHolder holder = (FixedValueHolder)items.remove(i - 1);
            items.add(new OneShotValueHolder(holder.getValue()));
        }
    }
}
