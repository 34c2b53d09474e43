/*
 * Immutable key for cached buddy lists built from user key, page and locale; either string may be
 * null. hashCode and equals cover the same three fields, so equal keys always hash alike and the
 * class works as a hash-map key.
 */
package jp.quatenex.line.android.service.buddy;

final class CacheKey {
    private final String userKey;
    private final int page;
    private final String locale;

    CacheKey(String userKey, int page, String locale) {
        this.userKey = userKey;
        this.page = page;
        this.locale = locale;
    }

    /**
     * Folds locale, page and user key with multiplier 31, nulls counting as 0; for a null locale,
     * page 2 and null user key: ((0+31)*31+2)*31 = 29853.
     */
    public int hashCode() {
        int i = locale == null ? 0 : locale.hashCode();
        return ((i + 31) * 31 + page) * 31 + (userKey == null ? 0 : userKey.hashCode());
    }

    /**
     * Checks locale first and returns at once on a mismatch, then page, then user key; two nulls
     * in the same field count as equal.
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
                    CacheKey cacheKey = (CacheKey)obj;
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
