/*
 * Passes each text result from the search field to the activity's adapter as its keyword. Results
 * that arrive while the adapter is still null are dropped.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.customview.TextResultListener;

final class SearchQueryListener
        implements TextResultListener
{
    final FriendBuddyListActivity activity;

    SearchQueryListener(FriendBuddyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTextResult(String keyword)
    {
        if (activity.adapter != null) {
            activity.adapter.setKeyword(keyword);
        }
    }
}
