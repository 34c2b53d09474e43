/*
 * Chat list adapter for the talk page. It reuses ChatListAdapter rows but fills them from a single
 * cursor of chats excluding blocked ones. It hides each row's unread count and shows the row
 * header only when checkboxes are requested.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.chatlist.ChatListAdapter;
import jp.quatenex.line.android.activity.chatlist.ChatListItemViewHolder;

import unnamed.ChatDao;
import unnamed.CursorGroup;

public final class TalkListAdapter extends ChatListAdapter
{

    public TalkListAdapter(Context context, boolean showCheckbox)
    {
        super(context);
        this.showCheckbox = showCheckbox;
    }

    @Override
    protected final List createItems()
    {
        ArrayList arraylist = new ArrayList();
        // createItems replaces the base adapter's item source with this one group.
        arraylist.add(new CursorGroup(0, ChatDao.queryChatsExcludingBlocked(), 0));
        return arraylist;
    }

    @Override
    public final View newView(Context context, int position, ViewGroup parent)
    {
        View view = super.newView(context, position, parent);
        Object tag = view.getTag();
        // Only rows tagged with a ChatListItemViewHolder are adjusted; other views pass through
        // unchanged.
        if (tag instanceof ChatListItemViewHolder)
        {
            ChatListItemViewHolder holder = (ChatListItemViewHolder)tag;
            holder.getUnreadCountView().setVisibility(View.GONE);
            int visibility;
            if (showCheckbox)
            {
                visibility = View.VISIBLE;
            } else
            {
                visibility = View.GONE;
            }
            holder.setHeaderVisibility(visibility);
        }
        return view;
    }

    @Override
    public final void bindView(View view, Context context, int position)
    {
        // Applied after super.bindView, so these settings hold after binding whatever the base
        // bind set.
        super.bindView(view, context, position);
        Object tag = view.getTag();
        if (tag instanceof ChatListItemViewHolder)
        {
            ChatListItemViewHolder holder = (ChatListItemViewHolder)tag;
            holder.getUnreadCountView().setVisibility(View.GONE);
            int visibility;
            if (showCheckbox)
            {
                visibility = View.VISIBLE;
            } else
            {
                visibility = View.GONE;
            }
            holder.setHeaderVisibility(visibility);
        }
    }

    final boolean showCheckbox;
}
