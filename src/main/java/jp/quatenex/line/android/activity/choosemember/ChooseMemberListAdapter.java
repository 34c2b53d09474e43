/*
 * Lists members to choose from, using one or two cursor groups queried from the main database.
 * Group 0 holds the listed members and is present only when the header flag is set and the list's
 * first entry is non-empty; group 1 holds contacts. The selection lives in selectedMembers, keyed
 * by the string getStatusMessage reads from each row. The constructor seeds the selection with
 * every id in its set, each mapped to false. filter rebuilds the groups for a new search text,
 * findItem toggles one row's selection, and bindView draws group title rows or members with their
 * checked state.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.customview.friend.FriendRowData;

import unnamed.StringUtils;
import unnamed.MultiCursorAdapter;
import unnamed.AdapterItem;
import unnamed.CursorGroup;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;
import unnamed.ContactQueries;
import unnamed.ChatKind;

public final class ChooseMemberListAdapter extends MultiCursorAdapter
{
    private boolean includeHeader;
    private final Set memberIds;
    /**
     * Passed to every query; a non-empty first entry enables group 0.
     */
    private final List memberList;
    private int highlightIndex;
    /**
     * Current search text, with null meaning unfiltered; filter compares against it to skip
     * rebuilds when nothing changed.
     */
    private String searchText;
    /**
     * Same-package listeners remove entries from this map directly, so it is not private.
     */
    protected final Map selectedMembers;

    public ChooseMemberListAdapter(Context context, List list, Set set)
    {
        // The super call runs before any field is set, so buildItems receives a null search and
        // true for the header flag as arguments instead of reading the fields.
        super(context, buildItems(null, list, true));
        searchText = null;
        highlightIndex = -1;
        includeHeader = false;
        includeHeader = true;
        memberList = list;
        memberIds = set;
        selectedMembers = new HashMap();
        // Every id in the set starts selected, with its value set to false.
        for (Iterator iterator = set.iterator(); iterator.hasNext(); selectedMembers.put((String)iterator.next(), Boolean.valueOf(false))) { }
    }

    /**
     * Builds the cursor groups for search text s over list. With flag set and a non-empty first
     * entry, group 0 queries the listed members. Group 1 always queries contacts, with the kinds
     * limited to BUDDY and NORMAL when flag is set and null kinds passed otherwise.
     */
    private static final List buildItems(String s, List list, boolean flag)
    {
        SQLiteDatabase sqlitedatabase = DatabaseManager.getDatabase(DbType.MAIN);
        ArrayList arraylist = new ArrayList();
        if (flag && list.size() > 0 && StringUtils.isNotEmpty((String)list.get(0)))
        {
            arraylist.add(new CursorGroup(0, SyncStateStore.queryListedMembers(sqlitedatabase, s, list), 1));
        }
        Cursor cursor = SyncStateStore.queryContacts(sqlitedatabase, s, list, Boolean.valueOf(false), flag ? (new ChatKind[] {
            ChatKind.BUDDY, ChatKind.NORMAL
        }) : null);
        arraylist.add(new CursorGroup(1, cursor, 1));
        return arraylist;
    }

    @Override
    protected final List buildCursorGroups()
    {
        return buildItems(searchText, memberList, includeHeader);
    }

    public final void clearSelection()
    {
        selectedMembers.clear();
    }

    /**
     * Toggles the selection of the member at position i and returns (new state, id); a row without
     * a cursor gives (false, null) and changes nothing. Example: tapping an unselected row stores
     * its buddy flag and returns (true, id), and tapping it again removes it and returns (false,
     * id).
     */
    public final Pair findItem(int i)
    {
        AdapterItem adapteritem = super.getCursorItem(i);
        if (adapteritem != null && adapteritem.getCursor() != null)
        {
            String s = SyncStateStore.getFriendRowData().getStatusMessage(adapteritem.getCursor());
            if (selectedMembers.keySet().contains(s))
            {
                selectedMembers.remove(s);
                return new Pair(Boolean.valueOf(false), s);
            } else
            {
                // The stored value records whether the contact is a buddy (the cursor reader's isBlocked reads the buddy flag).
                boolean flag = ContactQueries.getCursorAdapter().isBlocked(adapteritem.getCursor());
                selectedMembers.put(s, Boolean.valueOf(flag));
                return new Pair(Boolean.valueOf(true), s);
            }
        } else
        {
            return new Pair(Boolean.valueOf(false), null);
        }
    }

    public final Map getSelectedMembers()
    {
        return selectedMembers;
    }

    @Override
    public final boolean isEnabled(int i)
    {
        AdapterItem adapteritem = super.getCursorItem(i);
        // Rows with an extra are the group title rows drawn in bindView, so they cannot be
        // clicked.
        return adapteritem != null && !adapteritem.hasExtra();
    }

    public final void reload()
    {
        super.onContentChanged();
    }

    /**
     * Applies search text s and returns whether the groups were rebuilt; nothing happens while the
     * adapter is closed or paused. A non-empty s triggers a rebuild only if it differs from
     * searchText. An empty or null s triggers one only if a search was active.
     */
    public final boolean filter(String s)
    {
        if (!isClosed() && !isPaused())
        {
            boolean flag = StringUtils.isEmpty(s);
            if (!flag && !s.equals(searchText) || flag && StringUtils.isNotEmpty(searchText))
            {
                searchText = s;
                changeCursorGroups(buildItems(searchText, memberList, includeHeader));
                return true;
            }
        }
        return false;
    }

    @Override
    public final void bindView(View view, Context context, int i)
    {
        ChooseMemberRowView choosememberrowview = (ChooseMemberRowView)view;
        AdapterItem adapteritem = super.getCursorItem(i);
        // Title rows: group 0 gets the member title and group 1 the friend title with its cursor's
        // row count, and any other group id leaves the row unbound.
        if (adapteritem.hasExtra())
        {
            switch (adapteritem.getGroupId())
            {
            case 0:
                choosememberrowview.bindMemberTitle();
                return;

            case 1:
                choosememberrowview.bindFriendTitle(adapteritem.getCursor().getCount());
                return;
            }
            return;
        }
        Cursor cursor = adapteritem.getCursor();
        FriendRowData friendrowdata = SyncStateStore.getFriendRowData();
        String s = friendrowdata.getStatusMessage(cursor);
        // The checked state comes from selectedMembers rather than from the view, because row
        // views are recycled.
        boolean flag = selectedMembers.keySet().contains(s);
        if (flag)
        {
            highlightIndex = i;
        }
        choosememberrowview.bind(adapteritem.getCursor(), friendrowdata, flag);
    }

    @Override
    public final View newView(Context context, int i, ViewGroup viewgroup)
    {
        return new ChooseMemberRowView(context);
    }

}
