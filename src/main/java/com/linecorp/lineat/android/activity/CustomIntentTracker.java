/*
 * Tags intents with a nanosecond-time id in the "customIntentId" extra and records which ids were
 * handled in a static ProcessedIntentCache that is built once when the class loads. markProcessed
 * stores the current id as handled and then stamps a new id on the same Intent, so later checks
 * look up the new id. An id of 0, which getIntentId returns when the extra is missing, means the
 * intent has no id.
 */
package com.linecorp.lineat.android.activity;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class CustomIntentTracker {
    public static CustomIntentTracker instance;
    private static ProcessedIntentCache processedIntentIdCache;

    static {
        new CustomIntentTracker();
    }

    private CustomIntentTracker() {
        instance = this;
        processedIntentIdCache = new ProcessedIntentCache();
    }

    public static void assignIntentId(Intent intent) {
        System.nanoTime();
        putIntentId(intent);
    }

    public static long getIntentId(Intent intent) {
        return intent.getLongExtra("customIntentId", 0L);
    }

    public static boolean isProcessed(Intent intent) {
        long intentId = getIntentId(intent);
        if (intentId != 0) {
            // The cache creates false for ids it has never seen, so an id that was never marked
            // reads as unprocessed. The cache holds 64 entries, so an id pushed out by 64 newer
            // ones also reads false again.
            Object obj = processedIntentIdCache.get(Long.valueOf(intentId));
            Intrinsics.checkExpressionValueIsNotNull(obj, "processedIntentIdCache[customIntentId]");
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    private static void putIntentId(Intent intent) {
        long nanoTime = System.nanoTime();
        intent.putExtra("customIntentId", nanoTime);
    }

    public static void markProcessed(Intent intent) {
        long intentId = getIntentId(intent);
        if (intentId != 0) {
            processedIntentIdCache.put(Long.valueOf(intentId), true);
            putIntentId(intent);
        }
    }
}
