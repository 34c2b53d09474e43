package com.linecorp.lineat.android.activity;

import android.support.v4.util.LruCache;

/**
 * 처리된 인텐트 ID를 기억하는 캐시입니다. 없는 ID는 false로 생성됩니다.
 * 
 */
public final class ProcessedIntentCache extends LruCache<Long, Boolean> {
    ProcessedIntentCache() {
        // Keeps at most 64 ids. Evicted ids read as not processed again.
        super(64);
    }

    @Override
    public final Boolean create(Long intentId) {
        intentId.longValue();
        return false;
    }
}
