/*
 * Feeds the visible chats into list rows. A single cursor group from ChatDao.queryVisibleChats
 * backs the adapter. The row reader methods read chat id, name, type, last message, time and
 * unread count from the current cursor row, and each view holder binds through them. reload checks
 * the update times of the chat, chat history and contacts tables before signalling a content
 * change. Scroll state, the inactive flag and the selected key set all feed into binding.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

import unnamed.ChatDao;
import unnamed.ChatSchema;
import unnamed.ChatType;
import unnamed.CursorGroup;
import unnamed.MultiCursorAdapter;
import unnamed.TableUpdateTimes;

public class ChatListAdapter extends MultiCursorAdapter
    implements android.widget.AbsListView.OnScrollListener, ChatListRowReader
{

    /**
     * Last seen update times of the chat, chat_history and contacts tables; they stay zero until
     * reload first records them.
     */
    private long chatVersion;
    private long contactsVersion;
    private long historyVersion;
    /**
     * While this is true, every row reports itself disabled; resetSelections clears it.
     */
    private boolean inactive;
    final boolean showAvatar;
    /**
     * Chat ids whose rows show the favorite icon; null means no row does.
     */
    Set selectedKeys;

    public ChatListAdapter(Context context)
    {
        this(context, false);
    }

    /**
     * flag sets the header visibility used in bindView: true gives VISIBLE, false gives
     * GONE.
     */
    public ChatListAdapter(Context context, boolean flag)
    {
        super(context);
        scrollState = 0;
        chatVersion = 0L;
        historyVersion = 0L;
        contactsVersion = 0L;
        showAvatar = flag;
        setCursorGroups(createItems());
    }

    @Override
    protected final List buildCursorGroups()
    {
        return createItems();
    }

    /**
     * Subclasses can override this to supply other groups; the default is one group over the
     * visible chats query.
     */
    protected List createItems()
    {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new CursorGroup(0, ChatDao.queryVisibleChats(), 0));
        return arraylist;
    }

    @Override
    public final String getChatId(Cursor cursor)
    {
        return ChatSchema.CHAT_ID.getString(cursor);
    }

    @Override
    public final String getChatName(Cursor cursor)
    {
        return ChatSchema.NAME.getString(cursor);
    }

    @Override
    public final ChatType getChatType(Cursor cursor)
    {
        // A missing type column falls back to -1 before ChatType.fromValue maps it.
        return ChatType.fromValue(Integer.valueOf(ChatSchema.TYPE.getInt(cursor, -1)));
    }

    @Override
    public final String getLastMessage(Cursor cursor)
    {
        return ChatSchema.LAST_MESSAGE.getString(cursor);
    }

    @Override
    public final Date getLastTimestamp(Cursor cursor)
    {
        return ChatSchema.LAST_TIME.getDate(cursor);
    }

    @Override
    public final int getUnreadCount(Cursor cursor)
    {
        // Unread is message count minus read count; for example, 10 messages with 7 read gives 3,
        // and if both columns fall back to -1 the result is 0.
        return ChatSchema.MESSAGE_COUNT.getInt(cursor, -1) - ChatSchema.READ_COUNT.getInt(cursor, -1);
    }

    @Override
    public boolean isEnabled(int i)
    {
        return !inactive;
    }

    @Override
    public View newView(Context context, int i, ViewGroup viewgroup)
    {
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
        View view = layoutinflater.inflate(2130903227, null);
        view.setTag(new ChatListItemViewHolder(view));
        // When theming is not applied, a fixed background resource is set; otherwise the holder
        // adjusts its badge padding for the themed row.
        if (!ThemeManager.applyViewTypes(view, new ThemeKey[] {
    ThemeKey.CHAT_LIST_ITEM, ThemeKey.LIST_COMMON
}))
        {
            view.setBackgroundResource(2130837939);
        } else
        {
            ChatListItemViewHolder chatlistitemviewholder = (ChatListItemViewHolder)view.getTag();
            chatlistitemviewholder.updateBadgePadding();
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, int i)
    {
        ChatListItemViewHolder chatlistitemviewholder = (ChatListItemViewHolder)view.getTag();
        // Views without a holder are left unbound.
        if (chatlistitemviewholder == null)
        {
            return;
        } else
        {
            Cursor cursor = getCursorItem(i).getCursor();
            // The holder receives the cursor, this adapter as row reader, the inactive flag and
            // the current scroll state.
            chatlistitemviewholder.bind(cursor, this, inactive, scrollState);
            int j;
            if (showAvatar)
                j = View.VISIBLE;
            else
                j = View.GONE;
            chatlistitemviewholder.setHeaderVisibility(j);
            String s = ChatSchema.CHAT_ID.getString(cursor);
            if (selectedKeys != null && selectedKeys.contains(s))
            {
                chatlistitemviewholder.setFavoriteIcon(true);
            } else
            {
                chatlistitemviewholder.setFavoriteIcon(false);
            }
            return;
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Stored for later bindView calls; onScroll itself ignores the scroll position.
        scrollState = i;
    }

    public final void reload()
    {
        // A paused adapter skips the check entirely, so its stored versions stay unchanged until a
        // later reload.
        if (!super.isPaused())
        {
            TableUpdateTimes tableupdatetimes = TableUpdateTimes.getInstance();
            long l = tableupdatetimes.getLastUpdated("chat");
            long l1 = tableupdatetimes.getLastUpdated("chat_history");
            long l2 = tableupdatetimes.getLastUpdated("contacts");
            boolean flag;
            // A change in any one of the three tables counts; for example, if only contacts moves
            // from 5 to 6, all three new times are still stored.
            if (chatVersion != l || historyVersion != l1 || contactsVersion != l2)
                flag = true;
            else
                flag = false;
            if (flag)
            {
                chatVersion = l;
                historyVersion = l1;
                contactsVersion = l2;
                // Auto-requery is on during onContentChanged only when a table changed. It is
                // switched back on in every case, so a reload with no change signals a content
                // change with auto-requery off.
                setAutoRequery(true);
            } else
            {
                setAutoRequery(false);
            }
            super.onContentChanged();
            setAutoRequery(true);
        }
    }

    public final void resetSelections(ListView listview)
    {
        // Re-enables all rows and hides the divider on each currently visible child; rows off
        // screen are not touched here.
        inactive = false;
        for (int i = 0; i < listview.getChildCount(); i++)
        {
            ChatListItemViewHolder chatlistitemviewholder = (ChatListItemViewHolder)listview.getChildAt(i).getTag();
            if (chatlistitemviewholder != null)
                chatlistitemviewholder.setDividerVisible(false);
        }

    }

    public final void setSelectedKeys(Set set)
    {
        selectedKeys = set;
    }

    private int scrollState;
}
