/*
 * Enumerates the periodic cache-cleanup jobs. Each job has a log tag derived from a class's simple
 * name, a run interval in milliseconds, and the settings key under which its next run time is
 * stored.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import unnamed.GeneralKey;
import unnamed.ObjectSerializeDao;
import unnamed.StickerBitmapCache;
import unnamed.TimelineCacheDirs;

enum GcTask {
    GC_HOME_WRITE_CACHE(GalleryHelperForWriting.class, 86400000, GeneralKey.GC_TIME_OF_HOME_WRITE_CACHE),

    GC_OBJECT_SERIALIZE(ObjectSerializeDao.class, 864000000, GeneralKey.GC_TIME_OF_OBJECT_SERIALIZE),

    GC_OBJECT_SERIALIZE_OLD(TimelineCacheDirs.class, TimelineCacheDirs.getIntervalMillis(), GeneralKey.GC_TIME_OF_OBJECT_SERIALIZE_OLD),

    GC_STICON_IMAGE_CACHE(StickerBitmapCache.class, 86400000, GeneralKey.GC_TIME_OF_STICON_IMAGE_CACHE);

    final String tag;

    final long intervalMillis;

    final GeneralKey configKey;
    long nextRunTime;

    private GcTask(Class<?> clazz, long intervalMillis, GeneralKey configKey) {
        this.tag = ("IREMgr." + clazz.getSimpleName());
        // A zero or negative interval falls back to 3,600,000 ms, which is one hour.
        if (0L >= intervalMillis) {
            intervalMillis = 3600000L;
        }
        this.intervalMillis = intervalMillis;
        this.configKey = configKey;
        // Set when the enum initializes, so a job first becomes due one interval after class load.
        this.nextRunTime = (System.currentTimeMillis() + this.intervalMillis);
    }
}
