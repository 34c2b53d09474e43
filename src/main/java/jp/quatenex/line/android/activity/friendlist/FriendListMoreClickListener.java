/*
 * Handles the retry button for failed search pages. It turns the pager's retry row back into a
 * loading row and notifies the adapter, so binding that row asks for the page again.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

final class FriendListMoreClickListener
    implements android.view.View.OnClickListener
{
    final FriendListAdapter adapter;

    FriendListMoreClickListener(FriendListAdapter adapter1)
    {
        adapter = adapter1;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getTag() instanceof FixedValueHolder)
        {
            adapter.searchAdapter.convertErrorToLoading();
            adapter.notifyDataSetChanged();
        }
    }
}
