/*
 * Applies text from the search box: it trims the text, keeps null as null, updates the adapter and
 * scrolls the list back to the top.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.customview.TextResultListener;

final class FriendListSearchListener
    implements TextResultListener
{
    final FriendListFriendView view;

    FriendListSearchListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final void onTextResult(String newText)
    {
        // Closed adapters are skipped here, and updateSearchText also skips paused ones.
        if(view.adapter.isClosed())
            return;
        String trimmed = newText != null ? newText.trim() : null;
        view.adapter.updateSearchText(trimmed);
        view.listView.setSelectionFromTop(0, 0);
    }
}
