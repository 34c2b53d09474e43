/*
 * Finishes one network buddy-list load for its owner. On success it first stores the list in the
 * owner's cache under user key, page and locale, then hands it to every listener waiting on the
 * request key. On failure it skips the cache and reports onFailure to the same waiters. Both paths
 * remove the waiter list from pendingCallbacks, so a second completion call on this instance finds
 * nothing to notify.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;

import unnamed.BuddyInfo;
import unnamed.TalkServiceCallback;

final class LoadCompletionCallback
    implements TalkServiceCallback
{
    final BuddyListLoader owner;
    final String userKey;
    final int page;
    final String locale;
    final LoadKey requestKey;

    LoadCompletionCallback(BuddyListLoader owner, String userKey, int page, String locale, LoadKey requestKey) {
        this.owner = owner;
        this.userKey = userKey;
        this.page = page;
        this.locale = locale;
        this.requestKey = requestKey;
    }

    @Override
    public void onSuccess(Object result) {
        List<BuddyInfo> buddies = (List<BuddyInfo>)result;
        owner.cache.putCachedList(userKey, page, locale, buddies);

        List<BuddyLoadListener> callbacks = null;

        synchronized (owner.pendingCallbacks) {
            // Removed under the map's lock but invoked outside it, so listener code never runs
            // while holding pendingCallbacks.
            callbacks = (List<BuddyLoadListener>) owner.pendingCallbacks.remove(requestKey);
        }

        if (callbacks != null) {
            for (BuddyLoadListener callback : callbacks) {
                // A throwing listener is skipped so the rest still receive the list.
                try {
                    callback.onLoaded(buddies);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        List<BuddyLoadListener> callbacks = null;

        synchronized (owner.pendingCallbacks) {
            callbacks = (List<BuddyLoadListener>) owner.pendingCallbacks.remove(requestKey);
        }

        if (callbacks != null) {
            for (BuddyLoadListener callback : callbacks) {
                try {
                    callback.onFailure();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
