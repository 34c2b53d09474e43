/*
 * Concrete friend page whose search-cancel action is forwarded to the owning
 * SelectChatPagerAdapter's onSearchCleared.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

final class FriendPageView extends FriendListPage
{

    @Override
    protected final void onCancelClick(View view)
    {
        pager.onSearchCleared(view);
    }

    final SelectChatPagerAdapter pager;

    /**
     * pager is assigned only after the FriendListPage constructor has finished, so that
     * constructor cannot reach it.
     */
    FriendPageView(SelectChatPagerAdapter pagerAdapter, Context context, AdapterView.OnItemClickListener itemClickListener, boolean checkboxVisible, AbsListView.OnScrollListener scrollListener, boolean showSearch)
    {
        super(context, itemClickListener, checkboxVisible, scrollListener, showSearch);
        pager = pagerAdapter;
    }
}
