/*
 * Cursor-backed adapter for the friend page. Each query builds a list holding one CursorGroup from
 * the main database, and rows are FriendRowView instances bound from that cursor. updateQuery
 * swaps in a new group for the given text, and buildCursorGroups lets the base class rebuild with
 * the stored query and showAll. Checkbox states come from the owning page's selectedIds.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.customview.friend.FriendRowView;

import unnamed.AdapterItem;
import unnamed.ChatKind;
import unnamed.ChatNotifier;
import unnamed.CursorGroup;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MultiCursorAdapter;

final class SearchResultAdapter extends MultiCursorAdapter
{

    public SearchResultAdapter(Context context, FriendListPage page, boolean checkboxVisible, boolean showAll)
    {
        // queryItems is static and takes the showAll argument, so the first cursor is built with a
        // null query before any field is set.
        super(context, queryItems(null, showAll));
        this.showAll = true;
        owner = page;
        this.checkboxVisible = checkboxVisible;
        this.showAll = showAll;
    }

    private static final List queryItems(String query, boolean byName)
    {
        ArrayList arraylist = new ArrayList();
        SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        // byName true queries chats by name. False queries with the given text, a false flag and
        // only ChatKind.NORMAL.
        if (byName)
        {
            arraylist.add(new CursorGroup(0, ChatNotifier.queryChatsByName(database, query), 0));
        } else
        {
            arraylist.add(new CursorGroup(0, ChatNotifier.queryChats(database, query, null, Boolean.valueOf(false), new ChatKind[] {
                ChatKind.NORMAL
            }), 0));
        }
        return arraylist;
    }

    final void updateQuery(String newQuery)
    {
        query = newQuery;
        // The new query is stored first so that later rebuilds through buildCursorGroups use it
        // too.
        changeCursorGroups(queryItems(query, showAll));
    }

    @Override
    protected final List buildCursorGroups()
    {
        return queryItems(query, showAll);
    }

    @Override
    public final View newView(Context context, int position, ViewGroup parent)
    {
        FriendRowView view = new FriendRowView(context);
        int visibility;
        if (checkboxVisible)
        {
            visibility = View.VISIBLE;
        } else
        {
            visibility = View.GONE;
        }
        // Checkbox visibility is fixed when the view is created, from checkboxVisible; bindView
        // only sets whether it is checked.
        view.setCheckboxVisibility(visibility);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, int position)
    {
        if (view instanceof FriendRowView)
        {
            // A position without a cursor item leaves the view as it was.
            AdapterItem item = getCursorItem(position);
            if (item != null)
            {
                Cursor cursor = item.getCursor();
                FriendRowView friendrowview = (FriendRowView)view;
                friendrowview.bind(cursor, ChatNotifier.getRowReader());
                friendrowview.setStatusMessageHighligh(false);
                // A row is checked only when selectedIds is set and holds its member id; a null
                // set, as in single-select mode, unchecks every row.
                String memberId = ChatNotifier.getRowReader().getMemberId(cursor);
                if (owner.selectedIds != null && owner.selectedIds.contains(memberId))
                {
                    friendrowview.setCheckbox(true);
                } else
                {
                    friendrowview.setCheckbox(false);
                }
            }
        }
    }

    final boolean checkboxVisible;
    private String query;
    boolean showAll;
    final FriendListPage owner;
}
