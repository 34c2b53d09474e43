/*
 * Supplies the rows of the buddy list screen from up to two groups. Group 0 is a cursor over BUDDY
 * contacts in the main database, filtered by the current keyword. Group 1 is added only for a
 * non-empty keyword and is the paged search section held in recommendSection. buildItemList
 * rebuilds the groups both on keyword changes and when the base class calls buildCursorGroups.
 * bindView draws header items (those with an extra) apart from content rows, and isEnabled makes
 * the headers unclickable.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.ChatKind;
import unnamed.ContactClass;
import unnamed.CursorGroup;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MultiCursorAdapter;
import unnamed.StringUtils;
import unnamed.SyncStateStore;
import unnamed.UserSearchResult;

public final class FriendBuddyListAdapter extends MultiCursorAdapter {

    /**
     * Created the first time group 1 is built, then reused for later keywords; each rebuild reruns
     * search on it.
     */
    FriendSearchPager recommendSection;
    /**
     * Passed to every contact and search-result row at bind time.
     */
    protected int displayMode = 0;
    /**
     * Current filter. Null or empty means there is no search section, and it also selects which
     * CursorGroup constructor group 0 uses.
     */
    private String keyword = null;

    public FriendBuddyListAdapter(Context context) {
        super(context);
        setCursorGroups(buildItemList());
    }

    private final List buildItemList() {
        List<CursorGroup> lst = new ArrayList<CursorGroup>();
        // Group 0 always comes first and the search section is appended after it, so a keyword of
        // "abc" gives two groups while null or "" gives one.
        lst.add(findItem(0));
        if (StringUtils.isNotEmpty(this.keyword)) {
            lst.add(findItem(1));
        }
        return lst;
    }

    private CursorGroup findItem(int num) {
        switch (num) {
            case 0:
                SQLiteDatabase mainDB = DatabaseManager.getDatabase(DbType.MAIN);
                String str = this.keyword;
                ChatKind[] chatKindArr = new ChatKind[1];
                chatKindArr[0] = ChatKind.BUDDY;
                // Only ChatKind.BUDDY contacts are searched, and the keyword is passed as it is,
                // including null.
                Cursor contactsForSearch = SyncStateStore.searchContacts(mainDB, str, null, Boolean.valueOf(false), chatKindArr);
                // Both branches wrap the same cursor. A keyword picks the constructor with a
                // boolean third argument; no keyword picks the one with an int.
                return StringUtils.isNotEmpty(this.keyword) ? new CursorGroup(0, contactsForSearch, true) : new CursorGroup(0, contactsForSearch, 0);
            case 1:
                if (this.recommendSection == null) {
                    this.recommendSection = new FriendSearchPager(1, this, 4);
                }
                this.recommendSection.search(this.keyword);
                return this.recommendSection;
            default:
                return null;
        }
    }

    @Override
    protected final List buildCursorGroups() {
        return buildItemList();
    }

    final void setKeyword(String str) {
        // While the adapter is closed or paused, the call is dropped entirely and even the stored
        // keyword stays unchanged.
        if (!isClosed() && !isPaused()) {
            boolean isEmptyKeyword = StringUtils.isEmpty(str);
            // Skips the rebuild when nothing changes. Examples: current "ab", new "ab" returns;
            // current "ab", new "" clears and rebuilds; current null, new "" returns; current
            // "ab", new "ac" rebuilds. equals is reached only for a non-empty str, so a null str
            // cannot throw here.
            if ((isEmptyKeyword || str.equals(this.keyword)) && (!isEmptyKeyword || !StringUtils.isNotEmpty(this.keyword))) {
                return;
            }
            boolean hasKeyword = StringUtils.isNotEmpty(str);
            this.keyword = str;
            // hasKeyword goes to swapCursorGroups together with the rebuilt groups.
            swapCursorGroups(buildItemList(), hasKeyword);
        }
    }

    @Override
    public final View newView(Context context, int i, ViewGroup viewGroup) {
        // Every position uses the same row view type; bindView decides whether it shows a header,
        // contact, loading, error or search result.
        return new FriendListRowView(context);
    }

    @Override
    public final void bindView(View view, Context context, int i) {
        if (view instanceof FriendListRowView) {
            AdapterItem cursorItem = getCursorItem(i);
            if (cursorItem != null) {
                FriendListRowView friendListRowView = (FriendListRowView) view;
                boolean isNewFriend;
                // Items with an extra are group headers. Group 0's header shows its cursor's row
                // count, and group 1's shows the search header.
                if (cursorItem.hasExtra()) {
                    switch (cursorItem.getGroupId()) {
                        case 0:
                            friendListRowView.bindHeader(cursorItem.getCursor().getCount(), null);
                            return;
                        case 1:
                            friendListRowView.bindSearchHeader();
                            return;
                        default:
                            return;
                    }
                }
                Object value;
                switch (cursorItem.getGroupId()) {
                    case 0:
                        Cursor cursor = cursorItem.getCursor();
                        // A null cursor leaves the row unbound.
                        if (cursor != null) {
                            int displayType = cursor.getInt(cursor.getColumnIndex("display_type"));
                            // A contact counts as new when its display_type is NEW or RECENT, or
                            // else when is_first is 0. Any other display_type with is_first 1
                            // gives false.
                            if (displayType == ContactClass.NEW.code || displayType == ContactClass.RECENT.code) {
                                isNewFriend = true;
                            } else if (cursor.getInt(cursor.getColumnIndex("is_first")) == 0) {
                                isNewFriend = true;
                            } else {
                                isNewFriend = false;
                            }
                            friendListRowView.bindContact(cursor, SyncStateStore.getDisplaySettings(), isNewFriend, false, this.displayMode);
                            return;
                        }
                        return;
                    case 1:
                        value = cursorItem.getValue();
                        // A OneShotValueHolder stands for a page not yet loaded. The row shows
                        // loading, and loadPage on recommendSection is called only when tryAcquire
                        // succeeds for that holder.
                        if (value instanceof OneShotValueHolder) {
                            friendListRowView.bindLoading();
                            OneShotValueHolder oneShotValueHolder = (OneShotValueHolder) value;
                            if (oneShotValueHolder.tryAcquire()) {
                                this.recommendSection.loadPage(oneShotValueHolder.getValue());
                                return;
                            }
                            return;
                        } else if (value instanceof FixedValueHolder) {
                            friendListRowView.bindError(value, new SuggestionDismissListener(this));
                            return;
                        } else if (value instanceof UserSearchResult) {
                            friendListRowView.bindSearchResult((UserSearchResult) value, this.displayMode);
                            return;
                        } else {
                            return;
                        }

                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        // Header items and positions with no item are not clickable.
        AdapterItem item = super.getCursorItem(i);
        return item != null && !item.hasExtra();
    }

    public final void refresh() {
        // BuddyListLoadCallback calls this before reading getCount to decide whether to close the
        // screen.
        super.onContentChanged();
        setAutoRequery(true);
    }
}
