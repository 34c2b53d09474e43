/*
 * Shows the members chosen for a new privacy group as FriendRowView rows, each with a red button
 * that removes that member. Items are ChatMessage objects bound through
 * CreatePrivacyGroupController.MEMBER_PROVIDER. A removal marks the activity as changed, lets it
 * refresh its state and redraws the list.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.customview.friend.FriendRowView;
import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;

import unnamed.ChatMessage;

public final class MemberListAdapter extends BaseAdapter
{
    CreatePrivacyGroupActivity activity;

    public List             memberList;

    public List              selectedMembers;

    public MemberListAdapter(CreatePrivacyGroupActivity activity)
    {
        this.activity = activity;
        selectedMembers = new ArrayList();
        memberList = new ArrayList();
    }

    @Override
    public final int getCount()
    {
        return memberList.size();
    }

    private ChatMessage getMember(int position)
    {
        return (ChatMessage) memberList.get(position);
    }

    @Override
    public final Object getItem(int position)
    {
        return getMember(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position serves as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FriendRowView rowView;
        if (convertView == null)
        {
            rowView = new FriendRowView(activity, false);
        }
        else
        {
            // Recycled rows keep the listener and visibility from their last bind, so every
            // setting below is reapplied on each bind.
            rowView = (FriendRowView) convertView;
        }
        final ChatMessage item = getMember(position);
        rowView.bind(item, CreatePrivacyGroupController.MEMBER_PROVIDER);
        rowView.getAccessoryView().setVisibility(View.GONE);
        rowView.getRedButtonView().setBackgroundResource(2130840022);
        rowView.setRedButtonVisibility(View.VISIBLE);
        rowView.setRedButtonLabel(2131165843);
        // A fresh listener on each bind captures this row's item, so a recycled view never removes
        // the member it showed earlier.
        rowView.getRedButtonView().setOnClickListener(new DeleteMemberClickListener(this, item));
        return rowView;
    }

    final void removeMember(ChatMessage member)
    {
        // The flag is set on every call, even when the member is no longer in the list.
        activity.backConfirmed = true;
        
        // List.remove matches by equals and removes only the first matching entry.
        memberList.remove(member);
        // The activity's state is refreshed before the list redraws.
        activity.refreshState();
        notifyDataSetChanged();
    }
}
