/*
 * ViewPager adapter for the select-chat screen, with a friend page and a chat page. Each page is
 * built on first instantiation and kept for the adapter's life. In multi-select mode both pages
 * share selectedIds2, and ItemClickHandler fills selectedIds2 and selectedMembers together.
 * finishUpdate tracks the shown page and reports tab changes; subclasses decide what selecting a
 * friend, changing a query, clearing a search or changing tab does. The adapter is also both
 * lists' scroll listener, so it can hide the keyboard.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.util.KeyboardUtils;

public abstract class SelectChatPagerAdapter extends PagerAdapter
    implements AbsListView.OnScrollListener
{

    protected SelectChatPagerAdapter(SelectChatInnerActivity ownerActivity, SearchVisibilityListener searchVisibilityListener, boolean multiSelect, int maxSelect, boolean showSearch, List items)
    {
        // selectedIds2 holds ids and selectedMembers maps the same ids to SelectChatItem; each add
        // or remove in ItemClickHandler and SelectedTagClickListener updates both.
        selectedIds2 = new HashSet();
        selectedMembers = new HashMap();
        activity = ownerActivity;
        listener = searchVisibilityListener;
        currentPage = 0;
        this.multiSelect = multiSelect;
        this.maxSelect = maxSelect;
        showSearch2 = showSearch;
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        int count;
        // A null items list gives no pages.
        if (items == null)
        {
            count = 0;
        } else
        {
            count = items.size();
        }
        return count;
    }

    @Override
    public final Object instantiateItem(View view, int i)
    {
        Object page = null;
        if (items == null || items.size() > i)
        {
            // The page type comes from items at position i, not from the position itself.
            TabType tabtype = (TabType)items.get(i);
            switch (tabtype)
            {
            case FRIEND:
                // The page is built on first use only; later calls reattach the same root view, so
                // list state and selection survive destroyItem.
                if (friendPage == null)
                {
                    friendPage = new FriendPageView(this, activity, new ItemClickHandler(this, tabtype), multiSelect, this, showSearch2);
                    friendPage.setListener(listener);
                    Set friendSelection;
                    // The shared set is passed only in multi-select mode; null in single-select
                    // mode means no row is shown checked.
                    if (multiSelect)
                    {
                        friendSelection = selectedIds2;
                    } else
                    {
                        friendSelection = null;
                    }
                    friendPage.selectedIds = friendSelection;
                }
                ((ViewPager)view).addView(friendPage.getView(), 0);
                // The root view is the page key, which isViewFromObject compares by identity.
                page = friendPage.getView();
                break;

            case TALK:
                if (talkPage == null)
                {
                    talkPage = new TalkPageView(activity, new ItemClickHandler(this, tabtype), multiSelect, this);
                    TalkPageView talkpageview = talkPage;
                    Set talkSelection = null;
                    if (multiSelect)
                    {
                        talkSelection = selectedIds2;
                    }
                    // Talk page selection goes through its adapter's setSelectedKeys rather than a
                    // page field.
                    talkpageview.adapter.setSelectedKeys(talkSelection);
                }
                ((ViewPager)view).addView(talkPage.getView(), 0);
                page = talkPage.getView();
                break;

            default:
                break;
            }
        }
        return page;
    }

    /**
     * Detaches only the page's root view; the page object is kept for reuse.
     */
    @Override
    public final void destroyItem(View view, int position, Object object)
    {
        ((ViewPager)view).removeView((View)object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        boolean same;
        if (view == object)
        {
            same = true;
        } else
        {
            same = false;
        }
        return same;
    }

    @Override
    public final void finishUpdate(View view)
    {
        int position = ((ViewPager)view).getCurrentItem();
        // The pager position is converted with TabType.fromCode, so the order of items must match
        // the codes for onTabChanged to name the shown tab. An unknown position reports FRIEND.
        if (currentPage != position)
        {
            currentPage = position;
            onTabChanged(TabType.fromCode(currentPage));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState)
        {
        default:
            return;

        // 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the keyboard is hidden once the user
        // drags a list; other states do nothing.
        case 1:
            KeyboardUtils.hideKeyboard(activity);
            break;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * Notifies each page adapter that exists so visible rows rebind; reload true also calls
     * onContentChanged on each. Pages not yet built are skipped.
     */
    public final void setCancelVisible(boolean reload)
    {
        if (friendPage != null)
        {
            friendPage.adapter.notifyDataSetChanged();
            if (reload)
            {
                friendPage.adapter.onContentChanged();
            }
        }
        if (talkPage != null)
        {
            talkPage.adapter.notifyDataSetChanged();
            if (reload)
            {
                talkPage.adapter.onContentChanged();
            }
        }
    }

    /**
     * Visible rows are refreshed before closeCursors runs on each adapter.
     */
    protected final void refreshRows()
    {
        if (friendPage != null)
        {
            friendPage.refreshRows();
            friendPage.adapter.closeCursors();
        }
        if (talkPage != null)
        {
            talkPage.refreshRows();
            talkPage.adapter.closeCursors();
        }
    }

    protected final boolean shouldShowEmptyText()
    {
        boolean visible = false;
        // True only on the friend tab while its cancel button is visible.
        TabType tabtype = TabType.fromCode(currentPage);
        switch (tabtype)
        {
        case FRIEND:
            if (friendPage != null && friendPage.cancelButton.getVisibility() == View.VISIBLE)
            {
                visible = true;
            }
            break;

        default:
            break;
        }
        return visible;
    }

    protected abstract void onFriendSelected(String id, boolean favorite, String name);

    protected abstract void onQueryChanged(String id);

    protected abstract void onSearchCleared(View view);

    protected abstract void onTabChanged(TabType tabtype);

    public final Set selectedIds2;
    public final HashMap selectedMembers;
    final SelectChatInnerActivity activity;
    private int currentPage;
    private FriendListPage friendPage;
    private List items;
    private final SearchVisibilityListener listener;
    /**
     * ItemClickHandler checks this limit before each addition.
     */
    int maxSelect;
    final boolean multiSelect;
    final boolean showSearch2;
    TalkPageView talkPage;
}
