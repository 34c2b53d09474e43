/*
 * Tags Intents with a long extra taken from System.nanoTime() and records those ids in a static
 * ProcessedIntentCache, so an Intent that was already handled can be recognised. An Intent without
 * the extra reads as id 0 and counts as untagged.
 */
package com.linecorp.lineat.android.activity;

import android.content.Intent;

/*
  중복 처리를 막기 위한 Intent tracker
 */
public final class LaunchIntentTracker {
    public static LaunchIntentTracker instance = null;

    private static final String extraIdKey = "customIntentId";
    private static ProcessedIntentCache processedIntents = null;

    static {
        // The static initializer runs the private constructor once when the class loads, which
        // sets instance and processedIntents before any static method uses them.
        new LaunchIntentTracker();
    }

    private LaunchIntentTracker() {
        instance = this;

        processedIntents = new ProcessedIntentCache();
    }

    public static boolean isProcessed(Intent intent) {
        long intentId = getIntentId(intent);
        // Id 0 means the extra is absent, so untagged Intents return false before the cache is
        // consulted.
        return ((intentId != 0) && ((Boolean) processedIntents.a(Long.valueOf(intentId))));
    }

    public static void markProcessed(Intent intent) {
        long intentId = getIntentId(intent);
        if (intentId != 0) {
            processedIntents.a(Long.valueOf(intentId), Boolean.valueOf(true));
            // After the id is recorded, the Intent's id extra is overwritten with a new nanoTime
            // value.
            putIdExtra(intent);
        }
    }

    public static void tagNewIntent(Intent intent) {
        long nanoTime = System.nanoTime();
        putIdExtra(intent);
    }

    public static long getIntentId(Intent intent) {
        // Returns 0 when the Intent has no such extra.
        return intent.getLongExtra(extraIdKey, 0);
    }

    private static void putIdExtra(Intent intent) {
        intent.putExtra(extraIdKey, System.nanoTime());
    }
}
