/*
 * Toggles the expanded state of the section whose title row was tapped, through the adapter, which
 * then rebuilds every section.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

import unnamed.AdapterItem;

final class FriendListTitleClickListener
    implements android.view.View.OnClickListener
{
    final FriendListAdapter adapter;
    final FriendListRowView row;
    final AdapterItem section;

    FriendListTitleClickListener(FriendListAdapter friendlistadapter, FriendListRowView friendlistrowview, AdapterItem adapteritem)
    {
        adapter = friendlistadapter;
        row = friendlistrowview;
        section = adapteritem;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.toggleSection(section);
    }
}
