/*
 * Builds the member-pick list from the main database as up to two cursor groups. Group 0 holds
 * friends of normal chat kind and is added only when the query is empty. Group 1 holds friends
 * queried with flag false. Both queries take the query text and the controller's static
 * selectedMembers. Rows with an extra are section headers showing a count, and friend rows are
 * checked when their key is in selected. filter and the base class's rebuild both go through
 * buildRows.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowView;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.friend.FriendRowData;

import unnamed.AdapterItem;
import unnamed.ChatKind;
import unnamed.ChatNotifier;
import unnamed.CursorGroup;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MultiCursorAdapter;
import unnamed.StringUtils;

public final class SelectMemberAdapter extends MultiCursorAdapter {
	final MemberSearchController host;
	/**
	 * Keys matched against each friend row's getStatusMessage to decide its checked state.
	 */
	Set selected = new HashSet();
	boolean hasQuery = false;
	/**
	 * showAll and showHeader become the header flags of groups 0 and 1 when there is no query.
	 */
	boolean showAll = true;
	boolean showHeader = true;
	
	private String query = null;

	public SelectMemberAdapter(final MemberSearchController bundle, final Context context) {
        super(context);
        host = bundle;
        // The first build uses a null query, which counts as empty and so includes group 0.
        setCursorGroups(buildRows((String) null));
    }

    private List buildRows(final String s) {
        ApplicationHolder.getApplication();
        // Refreshed on every build. For example, an empty query gives groups 0 and 1 with flags
        // showAll and showHeader, while "ab" gives only group 1 with flag true.
        hasQuery = StringUtils.isNotEmpty(s);
        final List list = new ArrayList();
        final SQLiteDatabase sqLiteDatabase = DatabaseManager.getDatabase(DbType.MAIN);
        if (!hasQuery) {
            list.add(new CursorGroup(0, ChatNotifier.queryFriends(sqLiteDatabase, s, MemberSearchController.selectedMembers, new ChatKind[] { ChatKind.NORMAL }), showAll));
        }
        list.add(new CursorGroup(1, ChatNotifier.queryFriendsByFlag(sqLiteDatabase, s, MemberSearchController.selectedMembers, Boolean.valueOf(false), new ChatKind[] { ChatKind.NORMAL }), hasQuery ? true : showHeader));
        return list;
    }

    @Override
    public final boolean isEnabled(final int n) {
        final AdapterItem cursorItem = super.getCursorItem(n);
        // Section headers carry an extra and cannot be clicked, and positions with no item are
        // disabled too.
        return cursorItem != null && !cursorItem.hasExtra();
    }

    @Override
    public final View newView(final Context context, final int n, final ViewGroup viewGroup) {
        return new ChooseMemberRowView(context, (byte)0);
    }

    @Override
    public final void bindView(final View view, final Context context, final int n) {
        if (super.getCursorItem(n) != null) {
            final ChooseMemberRowView chooseMemberRowView = (ChooseMemberRowView)view;
            final AdapterItem cursorItem = super.getCursorItem(n);
            if (cursorItem.hasExtra()) {
                switch (cursorItem.getGroupId()) {
	                case 0:

                    // Each header shows the row count of its own group's cursor.
                    chooseMemberRowView.bindTopSectionHeader(cursorItem.getCursor().getCount());
                    break;
	                case 1:
	
                    chooseMemberRowView.bindMainSectionHeader(cursorItem.getCursor().getCount());
                    break;
                }
                // Clears any title click listener left from an earlier bind, since row views are
                // reused.
                chooseMemberRowView.setOnTitleClickListener(null);
            }
            else {
                final Cursor cursor = cursorItem.getCursor();
                FriendRowData rowData = ChatNotifier.getFriendRowData();
                final String s = rowData.getStatusMessage(cursor);
                final boolean contains = selected.contains(s);
                chooseMemberRowView.bind(cursorItem.getCursor(), rowData, contains);
                // Binding any friend row marks the controller's search as active.
                host.searchActive = true;
            }
        }
    }

    @Override
    protected final List buildCursorGroups() {
        // Rebuilds from the last stored query, so a reload keeps the current filter.
        return buildRows(query);
    }

    public final void filter(final String query) {
        // Ignored while closed or paused, and the stored query is then not updated.
        if (!this.isClosed() && !this.isPaused()) {
            final boolean notEmpty = StringUtils.isNotEmpty(query);
            this.query = query;
            this.swapCursorGroups(this.buildRows(this.query), notEmpty);
        }
    }
}
