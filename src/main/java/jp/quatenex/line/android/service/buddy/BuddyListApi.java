package jp.quatenex.line.android.service.buddy;

import jp.quatenex.line.android.common.service.LocalService;

import unnamed.RequestSource;

/**
 * Local service for loading buddies, either the whole list or one page. Results arrive through the
 * given callback.
 */
public interface BuddyListApi extends LocalService
{
    /**
     * Loads buddy list and notifies callback.
     */
    void loadBuddyList(String ownerId, long timeout, 
        String keyword, RequestSource options, BuddyListCallback callback);

    /**
     * Loads buddy page and notifies callback.
     */
    void loadBuddyPage(String ownerId, int page, 
        String keyword, RequestSource options, BuddyPageCallback callback);
}
