/*
 * Passes the outcome of a buddy list fetch back to the pager, along with the contact id and page
 * number captured when the request was made, so the pager knows which request succeeded or failed.
 */
package jp.quatenex.line.android.activity.friendlist;

import java.util.List;

import jp.quatenex.line.android.service.buddy.BuddyListCallback;

final class BuddyListFetchCallback
        implements BuddyListCallback
{
    final FriendSearchPager owner;
    final String contactId;
    final int page;

    BuddyListFetchCallback(FriendSearchPager owner, String contactId, int page)
    {
        this.owner = owner;
        this.contactId = contactId;
        this.page = page;
    }

    @Override
    public final void onSuccess(List data)
    {
        owner.onPageLoaded(contactId, page, data);
    }

    @Override
    public final void onFailure()
    {
        owner.onRequestFailed(contactId, page);
    }
}
