/*
 * Feeds the friend list as sections with group ids 0 to 4, rebuilt by buildItems whenever the
 * search text or an expanded state changes. Outside a search the sections are 0 (mine), 1 and 2
 * (from queryBlocked and queryHidden) and 3 (friends), each expanded as FriendListExpand records.
 * During a search only 3 (searchFriends matches) and 4 (results paged in by FriendSearchPager) are
 * built. Rows with hasExtra are section titles, bound with counts and a toggle listener. Other
 * rows are bound from their cursor or, in groups 3 and 4, from a held value. The searching and
 * directoryCount fields set while rebuilding are read later by binding.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.BuddyInfo;
import unnamed.ChatKind;
import unnamed.ChatNotifier;
import unnamed.CursorGroup;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.FriendListExpand;
import unnamed.MultiCursorAdapter;
import unnamed.StringUtils;
import unnamed.TableUpdateTimes;
import jp.quatenex.line.android.common.ApplicationHolder;

public final class FriendListAdapter extends MultiCursorAdapter
{
    /**
     * When true, isEnabled rejects every row and friend rows are bound with the inactive flag; it
     * is set only through setInactive.
     */
    private boolean inactive;
    private String searchText;
    private boolean searching;
    /**
     * The last scroll state, written by FriendListScrollListener and passed to every friend and
     * buddy bind call.
     */
    protected int displayMode;
    /**
     * The last seen update time of the contacts table; refresh(false) requeries cursors only when
     * TableUpdateTimes reports a different value.
     */
    private long contactsVersion;
    private OnRowActionListener blockOrLeaveListener;
    /**
     * The buddy directory count from the last updateBuddyDirectoryVisibility call; it is added to
     * the friends title count and shown in the directory row.
     */
    private int directoryCount;
    /**
     * Created on the first search and then reused, so later searches reset it through search()
     * instead of replacing it.
     */
    FriendSearchPager searchAdapter;
    private long syncTime;

    public FriendListAdapter(Context context)
    {
        super(context);
        searchText = null;
        searching = false;
        displayMode = 0;
        contactsVersion = 0L;
        syncTime = 0L;
        // searchText is null here, so the first build gives the non-search sections 0 to 3.
        setCursorGroups(buildItems(searchText));
    }

    public final boolean isSearching()
    {
        return searching;
    }

    public final void updateSearchText(String s)
    {
        if(isClosed() || isPaused())
            return;
        boolean flag = StringUtils.isEmpty(s);
        // Rebuilds only on a real change: a non-empty text that differs from the current one, or
        // clearing a text that was non-empty. For example, going from "ab" to "ab", or from null
        // to an empty string, does nothing.
        if(!flag && !s.equals(searchText) || flag && StringUtils.isNotEmpty(searchText))
        {
            boolean flag1 = StringUtils.isNotEmpty(s);
            searchText = s;
            swapCursorGroups(buildItems(searchText), flag1);
        }
    }

    /**
     * With true, every section is rebuilt from scratch. With false, the groups are kept and only
     * the directory row and the cursor contents are refreshed.
     */
    public final void refresh(boolean flag)
    {
        if(flag)
        {
            swapCursorGroups(buildItems(searchText), StringUtils.isNotEmpty(searchText));
        } else
        {
            SQLiteDatabase sqlitedatabase;
            long l = TableUpdateTimes.getInstance().getLastUpdated("contacts");
            sqlitedatabase = DatabaseManager.getDatabase(DbType.MAIN);
            List cursorgroups = getCursorGroups();
            // Counts groups with an id below 3. Because buildItems adds groups in ascending id
            // order, the count is the index of group 3: outside a search groups 0, 1 and 2 give
            // index 3, and during a search none are below 3, giving index 0.
            int i = 0;
            Iterator iterator = getCursorGroups().iterator();
            do {
                if(!iterator.hasNext())
                    break;
                CursorGroup cursorgroup1 = (CursorGroup)iterator.next();
                if(cursorgroup1.getGroupId() < 3)
                    i++;
            } 
            while(true);
            CursorGroup cursorgroup = (CursorGroup)cursorgroups.get(i);
            updateBuddyDirectoryVisibility(sqlitedatabase, cursorgroup);
            boolean flag1;
            if(contactsVersion != l)
                flag1 = true;
            else
                flag1 = false;
            // onContentChanged requeries cursors only when the contacts update time has changed.
            // Auto-requery is switched back on afterwards so that later changes requery as usual.
            if(flag1)
            {
                contactsVersion = l;
                setAutoRequery(true);
            } else
            {
                setAutoRequery(false);
            }
            super.onContentChanged();
            setAutoRequery(true);
        }
    }

    private List buildItems(String s)
    {
        // searching must be set before createSection runs, because section 3 chooses its query
        // from it and binding reads it later.
        searching = StringUtils.isNotEmpty(s);
        ArrayList arraylist = new ArrayList();
        // Sections 0, 1 and 2 are built only outside a search. Section 3 is always built, and
        // section 4 only while searching, which keeps ids in ascending order.
        if(!searching)
            addIfPresent(arraylist, createSection(0));
        if(!searching)
        {
            addIfPresent(arraylist, createSection(1));
            addIfPresent(arraylist, createSection(2));
        }
        addIfPresent(arraylist, createSection(3));
        if(searching)
            addIfPresent(arraylist, createSection(4));
        return arraylist;
    }

    private static void addIfPresent(List llist, CursorGroup cursorgroup)
    {
        if(cursorgroup != null)
            llist.add(cursorgroup);
    }

    /**
     * Builds one section from the searchText field, not from the argument buildItems got. Any id
     * outside 0 to 4 gives null, which addIfPresent skips.
     */
    private CursorGroup createSection(int i)
    {
        ApplicationHolder.getApplication();
        SQLiteDatabase sqlitedatabase = DatabaseManager.getDatabase(DbType.MAIN);
        CursorGroup group = null;
        switch(i)
        {
        case 0:
            // The mine section is built without a cursor.
            group = new CursorGroup(0, null, FriendListExpand.isExpanded(0));
            break;
        case 1:
            Cursor blocked = ChatNotifier.queryBlocked(sqlitedatabase, searchText);
            boolean blocked_expanded = FriendListExpand.isExpanded(1);
            group = new CursorGroup(1, blocked, blocked_expanded);
            break;
        case 2:
            Cursor hidden = ChatNotifier.queryHidden(sqlitedatabase, searchText);
            boolean hidden_expanded = FriendListExpand.isExpanded(2);
            group = new CursorGroup(2, hidden, hidden_expanded);
            break;
        case 3:
            // While searching, group 3 is always expanded and gets no directory row. Otherwise it
            // uses the stored expansion and may gain the directory row.
            if(searching)
            {
                Cursor search = ChatNotifier.searchFriends(sqlitedatabase, searchText);
                group = new CursorGroup(3, search, true);
            } else
            {
                Cursor friends = ChatNotifier.queryFriends(sqlitedatabase, searchText, null, Boolean.valueOf(false), new ChatKind[] {
                    ChatKind.NORMAL
                });
                boolean friends_expanded = FriendListExpand.isExpanded(3);
                group = new CursorGroup(3, friends, friends_expanded);
                updateBuddyDirectoryVisibility(sqlitedatabase, group);
            }
            break;
        case 4:
            // Section 4 reuses one pager, and each rebuild restarts its paging through search().
            if(searchAdapter == null)
                searchAdapter = new FriendSearchPager(4, this, 1);
            searchAdapter.search(searchText);
            group = searchAdapter;
            break;
        default:
            group = null;
            break;
        }
        return group;
    }

    private void updateBuddyDirectoryVisibility(SQLiteDatabase sqlitedatabase, CursorGroup cursorgroup)
    {
        // directoryCount is refreshed even when the group is null. The directory row is added only
        // outside a search, when the count is positive and the row is not there yet. It is removed
        // only when the count drops to zero.
        directoryCount = ChatNotifier.countBuddyDirectory(sqlitedatabase);
        if(cursorgroup != null)
        {
            boolean flag = cursorgroup.containsExtraItem(FriendListSectionType.BUDDY_DIRECTORY);
            if(!searching && directoryCount > 0 && !flag)
                cursorgroup.addExtraItem(FriendListSectionType.BUDDY_DIRECTORY);
            else
            if(directoryCount == 0 && flag)
            {
                cursorgroup.removeExtraItem(FriendListSectionType.BUDDY_DIRECTORY);
                return;
            }
        }
    }

    /**
     * Maps an adapter position to a FriendListItem. Mine and directory rows get the section labels
     * as member id, search results carry their BuddyInfo and mid, and other rows read m_id from
     * their cursor. Title rows come out disabled because the flag is taken from hasExtra. Returns
     * null when getCursorItem gives null.
     */
    public final FriendListItem findItem(int i)
    {
        FriendListItem frienditem = null;
        String memberId = null;
        AdapterItem adapteritem = super.getCursorItem(i);
        if(adapteritem != null)
        {
            Cursor cursor = adapteritem.getCursor();
            BuddyInfo friend;
            switch(adapteritem.getGroupId())
            {
            case 0:
                memberId = FriendListSectionType.MINE.label;
                friend = null;
                break;
            case 3:
                // In group 3 a null cursor marks the directory row; a row with a cursor falls
                // through to the default branch.
                if(cursor == null)
                {
                    memberId = FriendListSectionType.BUDDY_DIRECTORY.label;
                    friend = null;
                    break;
                }
                // rows with a cursor are read like the other sections
            default:
                memberId = cursor.getString(cursor.getColumnIndex("m_id"));
                friend = null;
                break;
            case 4:
            {
                // Search rows that hold anything other than a BuddyInfo, such as loading or retry
                // holders, get a null member id.
                Object obj = adapteritem.getValue();
                if(obj instanceof BuddyInfo)
                {
                    friend = (BuddyInfo) obj;
                    memberId = friend.mid;
                    break;
                }
                friend = null;
                break;
            }
            }
            frienditem = new FriendListItem(memberId, adapteritem.hasExtra(), friend);
        }
        return frienditem;        
    }

    public final void setInactive(boolean flag)
    {
        inactive = flag;
    }

    @Override
    protected final List buildCursorGroups()
    {
        return buildItems(searchText);
    }

    @Override
    public final boolean isEnabled(int i)
    {
        // Only rows without hasExtra can be clicked, and no row can be clicked while inactive.
        if(!inactive)
        {
            AdapterItem adapteritem = super.getCursorItem(i);
            return adapteritem != null && !adapteritem.hasExtra();
        } else
        {
            return false;
        }
    }

    /**
     * Flips the stored expansion of the tapped section, then rebuilds all sections so the new
     * state is read.
     */
    final void toggleSection(AdapterItem adapteritem)
    {
        boolean flag = FriendListExpand.isExpanded(adapteritem.getGroupId());
        FriendListExpand.setExpanded(adapteritem.getGroupId(), !flag);
        swapCursorGroups(buildItems(searchText), StringUtils.isNotEmpty(searchText));
    }

    @Override
    public final View newView(Context context, int i, ViewGroup viewgroup)
    {
        FriendListRowView friendlistrowview = new FriendListRowView(context);
        // newView sets the listener and binds at once; bindRow sets the listener again because
        // recycled rows only come through bindView.
        friendlistrowview.setOnBlockOrLeaveButtonClickListener(blockOrLeaveListener);
        bindRow(friendlistrowview, super.getCursorItem(i));
        return friendlistrowview;
    }

    @Override
    public final void bindView(View view, Context context, int i)
    {
        bindRow((FriendListRowView)view, super.getCursorItem(i));
    }

    private final void bindRow(FriendListRowView friendlistrowview, AdapterItem adapteritem)
    {
        if(adapteritem == null)
        {
            friendlistrowview.clear();
            return;
        }
        friendlistrowview.setOnBlockOrLeaveButtonClickListener(blockOrLeaveListener);
        if(adapteritem.hasExtra())
        {
            switch(adapteritem.getGroupId())
            {
            case 0:
            {
                Boolean expanded = Boolean.valueOf(FriendListExpand.isExpanded(0));
                friendlistrowview.setMineTitle(friendlistrowview.getContext().getResources().getString(2131167093), expanded);
                break;
            }
            case 1:
            {
                Cursor blockedCursor = adapteritem.getCursor();
                Boolean expanded;
                // While searching no expansion state is passed, which matches the missing title
                // click listener further down.
                if(searching)
                    expanded = null;
                else
                    expanded = Boolean.valueOf(FriendListExpand.isExpanded(1));
                friendlistrowview.setBlockedTitle(blockedCursor.getCount(), expanded);
                break;
            }
            case 2:
            {
                Boolean expanded;
                Cursor hiddenCursor = adapteritem.getCursor();
                if(searching)
                    expanded = null;
                else
                    expanded = Boolean.valueOf(FriendListExpand.isExpanded(2));
                friendlistrowview.setHiddenTitle(hiddenCursor.getCount(), expanded);
                break;
            }
            case 3:
            {
                Boolean expanded;
                Cursor friendsCursor = adapteritem.getCursor();
                if(searching)
                    expanded = null;
                else
                    expanded = Boolean.valueOf(FriendListExpand.isExpanded(3));
                // Outside a search the friends count includes the directory count. For example, 12
                // friend rows and 1 directory entry show 13.
                friendlistrowview.setFriendsTitle(friendsCursor.getCount() + (searching ? 0 : directoryCount), expanded);
                break;
            }
            case 4:
                friendlistrowview.setSearchResultTitle();
                break;
            }
            View.OnClickListener onclicklistener;
            // Titles can't be toggled during a search because no click listener is set.
            if(searching)
                onclicklistener = null;
            else
                onclicklistener = new FriendListTitleClickListener(this, friendlistrowview, adapteritem);
            friendlistrowview.setOnTitleClickListener(onclicklistener);
        } else
        switch(adapteritem.getGroupId())
        {
        case 0:
            friendlistrowview.clear();
            break;
        case 1:
            Cursor blockedCursor = adapteritem.getCursor();
            // Blocked rows are the only rows bound with the third argument set to true.
            friendlistrowview.bindFriend(blockedCursor, ChatNotifier.getIconHandler(), true, inactive, displayMode);
            break;
        // A group 3 row without a cursor is the directory row. With a cursor it falls through to
        // the branch for group 2 and binds as an ordinary friend row.
        case 3:
            if(adapteritem.getCursor() == null)
            {
                Object value = adapteritem.getValue();
                if(value instanceof FriendListSectionType && (FriendListSectionType)value == FriendListSectionType.BUDDY_DIRECTORY)
                    friendlistrowview.bindBuddyDirectory(directoryCount);
                break;
            }
            // rows with a cursor are bound like the hidden section
        case 2:
            Cursor hiddenCursor = adapteritem.getCursor();
            friendlistrowview.bindFriend(hiddenCursor, ChatNotifier.getIconHandler(), false, inactive, displayMode);
            break;
        case 4:
        {
            Object value = adapteritem.getValue();
            // In search rows a load holder shows a spinner and asks the pager for its page only
            // when tryAcquire returns true. A retry holder shows a retry button that uses
            // FriendListMoreClickListener. A BuddyInfo binds as a buddy row.
            if(value instanceof OneShotValueHolder)
            {
                OneShotValueHolder oneshotvalueholder = (OneShotValueHolder)value;
                friendlistrowview.showLoading();
                if(oneshotvalueholder.tryAcquire())
                {
                    int page = oneshotvalueholder.getValue();
                    searchAdapter.loadPage(page);
                }
            } else
            if(value instanceof FixedValueHolder)
            {
                FriendListMoreClickListener friendlistmoreclicklistener = new FriendListMoreClickListener(this);
                friendlistrowview.showRetry(value, friendlistmoreclicklistener);
            } else
            if(value instanceof BuddyInfo)
            {
                BuddyInfo friend = (BuddyInfo)value;
                friendlistrowview.bindBuddy(friend, displayMode);
            }
            break;
        }
        default:
            // Rows of any other group bind as ordinary friend rows with the third argument false.
            Cursor friendsCursor = adapteritem.getCursor();
            friendlistrowview.bindFriend(friendsCursor, ChatNotifier.getIconHandler(), false, inactive, displayMode);
            break;
        }
    }

    public final void setBlockOrLeaveListener(OnRowActionListener onrowactionlistener)
    {
        blockOrLeaveListener = onrowactionlistener;
    }
}
