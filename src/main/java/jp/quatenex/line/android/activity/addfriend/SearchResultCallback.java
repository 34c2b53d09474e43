/*
 * Adapts the generic ResultCallback to search-specific methods: onSuccess casts its result to
 * ChannelEvent, so a result of another type throws ClassCastException, and onError forwards the
 * exception unchanged.
 */
package jp.quatenex.line.android.activity.addfriend;

import unnamed.ChannelEvent;
import unnamed.ResultCallback;

public abstract class SearchResultCallback implements ResultCallback {
    public abstract void onSearchError(Exception exception);

    public abstract void onSearchResult(ChannelEvent channelEvent);

    @Override
    public final void onSuccess(Object result) {
        onSearchResult((ChannelEvent) result);
    }

    @Override
    public final void onError(Exception exception) {
        onSearchError(exception);
    }
}
