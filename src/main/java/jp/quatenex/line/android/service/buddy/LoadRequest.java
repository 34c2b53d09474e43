/*
 * A timed buddy-list load request: the timeout goes to DeadlineToken and the other fields are read
 * back by LoadTask. Equality and hashing use only user key and locale, so two requests for the
 * same user and locale compare equal whatever their timeout, request key or callback.
 */
package jp.quatenex.line.android.service.buddy;

import unnamed.RequestKey;
import unnamed.DeadlineToken;

public final class LoadRequest
    extends DeadlineToken
{
    protected final String userKey;
    protected final String locale;
    protected final RequestKey requestKey;

    /**
     * May be null; LoadTask checks before calling it.
     */
    final BuddyLoadListener callback;

    LoadRequest(String userKey, long timeoutMillis, String locale, RequestKey requestKey, BuddyLoadListener callback) {
        super(timeoutMillis);
        this.userKey = userKey;
        this.locale = locale;
        this.requestKey = requestKey;
        this.callback = callback;
    }

    /**
     * User key hash plus (localeHash+31)*31; with both null this gives 961.
     */
    public int hashCode() {
        int i = locale == null ? 0 : locale.hashCode();
        return (userKey == null ? 0 : userKey.hashCode()) + (i + 31) * 31;
    }

    /**
     * Locale is compared first with an early false, then user key; nulls equal only nulls.
     */
    public boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null) {
                z = false;
            } else {
                if (getClass() != obj.getClass()) {
                    z = false;
                } else {
                    LoadRequest cacheKey = (LoadRequest) obj;
                    if (locale == null) {
                        if (cacheKey.locale != null) {
                            return false;
                        }
                    } else if (!locale.equals(cacheKey.locale)) {
                        return false;
                    }
                    if (userKey == null) {
                        if (cacheKey.userKey != null) {
                            z = false;
                        }
                    } else if (!userKey.equals(cacheKey.userKey)) {
                        z = false;
                    }
                }
            }
        }
        return z;
    }
}
