/*
 * Map key for an in-flight buddy-list load, equal by user key, page and locale. The request key
 * travels with it but is left out of hashCode and equals, so loads that differ only in request key
 * collide on one entry.
 */
package jp.quatenex.line.android.service.buddy;

import unnamed.RequestKey;

public final class LoadKey {

    protected final String userKey;

    protected final int page;

    protected final String locale;

    protected final RequestKey requestKey;

    LoadKey(String userKey, int page, String locale, RequestKey requestKey) {
        this.userKey = userKey;
        this.page = page;
        this.locale = locale;
        this.requestKey = requestKey;
    }

    /**
     * Same formula as CacheKey: locale "a" (hash 97), page 1 and null user key give
     * ((97+31)*31+1)*31 = 123039.
     */
    public int hashCode() {
        int i = locale == null ? 0 : locale.hashCode();
        return ((i + 31) * 31 + page) * 31 + (userKey == null ? 0 : userKey.hashCode());
    }

    /**
     * A locale mismatch returns immediately; then page and user key are compared, with nulls
     * matching only nulls.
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
                    LoadKey cacheKey = (LoadKey) obj;
                    if (locale == null) {
                        if (cacheKey.locale != null) {
                            return false;
                        }
                    } else if (!locale.equals(cacheKey.locale)) {
                        return false;
                    }
                    if (page != cacheKey.page) {
                        z = false;
                    } else if (userKey == null) {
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
