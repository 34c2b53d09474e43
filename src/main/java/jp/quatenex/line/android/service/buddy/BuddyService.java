/*
 * Local service contract for loading a user's buddy list in a locale, either with a timeout or by
 * page number, reporting through a BuddyLoadListener.
 */
package jp.quatenex.line.android.service.buddy;

import jp.quatenex.line.android.common.service.LocalService;

import unnamed.RequestKey;

public interface BuddyService
    extends LocalService
{
    void loadAsync(String userKey, long timeoutMillis, String locale, RequestKey requestKey, BuddyLoadListener callback);

    void loadPage(String userKey, int page, String locale, RequestKey requestKey, BuddyLoadListener callback);
}
