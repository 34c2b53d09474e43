/*
 * Finds sticker metadata for display. A database sticker is looked up by id in a size-bounded LRU
 * cache and read from the main database on a miss; it is then scaled by screen density and stamped
 * with its package's revision. Per-package download state is loaded on first use and again on
 * onDataChanged, and sets the type of each result on every lookup. Package revisions are held
 * through soft references, so memory pressure can drop them and the next lookup queries again. A
 * fixed table of built-in stickers is filled on the first findStickerInfo call, and
 * queueStickerInfo hands work to an executor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jp.quatenex.gallery.android.media.LongObjectMap;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.util.ExecutorFactory;

public final class StickerCache implements DataChangeListener {

    /**
     * Values are SoftReferences that the collector may clear; getRevision treats a cleared entry
     * as a missing one and queries again.
     */
    private final Map<Long, SoftReference<Long>> revisionCache = new ConcurrentHashMap();
    /**
     * Maps sticker id to StickerInfo; setRevision empties it because cached entries carry a
     * package revision as their timestamp.
     */
    final SizedLruCache stickerInfoCache;
    /**
     * Guards the first load of downloadStates in getStickerInfo; downloadStates stays null until
     * that load.
     */
    private boolean downloadStatesLoaded = false;
    private final Map<Long, StickerInfo> stickerInfos = new ConcurrentHashMap<Long, StickerInfo>();
    /**
     * A value of zero or less means not yet computed; see getScale.
     */
    private float scale = -1.0f;
    private LongObjectMap downloadStates;
    private final ExecutorService executor;
    private static StickerCache instance;

    /**
     * Lazy creation without a lock. The constructor is public too, so further instances with their
     * own caches can be made.
     */
    public static StickerCache getInstance() {
        if (instance == null) {
            instance = new StickerCache();
        }
        return instance;
    }

    /**
     * Checks the LRU cache, then the database. A found entry gets its type from its package's
     * current download state on every call, cached or not, and falls back to StickerType.NONE when
     * the package has no state. Returns null if the sticker has no row or its dimensions are not
     * both positive.
     */
    @Deprecated
    public final StickerInfo getStickerInfo(long stickerId) {
        SizedLruCache cache = this.stickerInfoCache;
        StickerInfo info = (StickerInfo) cache.get(Long.valueOf(stickerId));
        if (info == null) {
            info = queryStickerInfo(stickerId, cache);
        }
        if (info != null) {
            long packageId = info.getPackageId();
            if (!this.downloadStatesLoaded) {
                loadDownloadStates();
            }
            StickerDownloadState stickerDownloadState = (StickerDownloadState) this.downloadStates.get(packageId);
            StickerType type = stickerDownloadState == null ? StickerType.NONE : stickerDownloadState.accessType;
            info.setType(type);
        }
        return info;
    }

    @Deprecated
    public StickerCache() {
        this.executor = ExecutorFactory.createSingleThreadExecutor();
        this.stickerInfoCache = new SizedLruCache(47);
    }

    /**
     * Reads only the first row for the id; with no row the width stays -1. A missing or
     * non-positive size removes any cached entry and yields null; otherwise buildStickerInfo
     * scales the sticker and caches it.
     */
    private StickerInfo queryStickerInfo(long stickerId, SizedLruCache cache) {
        StickerInfo result = null;
        long packageId = 0L;
        int imageWidth = -1;
        int imageHeight = 0;
        Cursor cursor = null;
        try {
            cursor = RecordDao.queryRange(DatabaseManager.getDatabase(DbType.MAIN), Long.valueOf(stickerId), null, null);
            if (cursor.moveToFirst()) {
                packageId = StickerTable.packageId.getLongOr(cursor, -1L);
                imageWidth = StickerTable.imageWidth.getInt(cursor, -1);
                imageHeight = StickerTable.imageHeight.getInt(cursor, -1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (imageWidth > 0 && imageHeight > 0) {
            result = buildStickerInfo(cache, stickerId, packageId, imageWidth, imageHeight);
        } else {
            cache.remove(Long.valueOf(stickerId));
        }
        return result;
    }


    /**
     * The built-in table is filled on a call that finds it empty; an id that is not in it returns
     * null.
     */
    public final StickerInfo findStickerInfo(long stickerId) {
        if (this.stickerInfos.size() == 0) {
            addBuiltinSticker(1L, 2130839218, 2130839121);
            addBuiltinSticker(2L, 2130839222, 2130839219);
            addBuiltinSticker(3L, 2130839224, 2130839223);
            addBuiltinSticker(4L, 2130839286, 2130839225);

            addBuiltinSticker(5L, 2130839288, 2130839287);
            addBuiltinSticker(6L, 2130839290, 2130839289);
            addBuiltinSticker(7L, 2130839292, 2130839291);
            addBuiltinSticker(8L, 2130839294, 2130839293);
            addBuiltinSticker(9L, 2130839296, 2130839295);

            addBuiltinSticker(10L, 2130839143, 2130839122);
            addBuiltinSticker(11L, 2130839165, 2130839144);
            addBuiltinSticker(12L, 2130839187, 2130839166);
            addBuiltinSticker(13L, 2130839209, 2130839188);
            addBuiltinSticker(14L, 2130839211, 2130839210);
            addBuiltinSticker(15L, 2130839213, 2130839212);
            addBuiltinSticker(16L, 2130839215, 2130839214);
            addBuiltinSticker(17L, 2130839217, 2130839216);
            addBuiltinSticker(21L, 2130839221, 2130839220);

            addBuiltinSticker(100L, 2130839124, 2130839123);
            addBuiltinSticker(101L, 2130839126, 2130839125);
            addBuiltinSticker(102L, 2130839128, 2130839127);
            addBuiltinSticker(103L, 2130839130, 2130839129);
            addBuiltinSticker(104L, 2130839132, 2130839131);
            addBuiltinSticker(105L, 2130839134, 2130839133);
            addBuiltinSticker(106L, 2130839136, 2130839135);
            addBuiltinSticker(107L, 2130839138, 2130839137);
            addBuiltinSticker(108L, 2130839140, 2130839139);
            addBuiltinSticker(109L, 2130839142, 2130839141);
            addBuiltinSticker(110L, 2130839146, 2130839145);
            addBuiltinSticker(111L, 2130839148, 2130839147);
            addBuiltinSticker(112L, 2130839150, 2130839149);
            addBuiltinSticker(113L, 2130839152, 2130839151);
            addBuiltinSticker(114L, 2130839154, 2130839153);
            addBuiltinSticker(115L, 2130839156, 2130839155);
            addBuiltinSticker(116L, 2130839158, 2130839157);
            addBuiltinSticker(117L, 2130839160, 2130839159);
            addBuiltinSticker(118L, 2130839162, 2130839161);
            addBuiltinSticker(119L, 2130839164, 2130839163);
            addBuiltinSticker(120L, 2130839168, 2130839167);
            addBuiltinSticker(121L, 2130839170, 2130839169);
            addBuiltinSticker(122L, 2130839172, 2130839171);
            addBuiltinSticker(123L, 2130839174, 2130839173);
            addBuiltinSticker(124L, 2130839176, 2130839175);
            addBuiltinSticker(125L, 2130839178, 2130839177);
            addBuiltinSticker(126L, 2130839180, 2130839179);
            addBuiltinSticker(127L, 2130839182, 2130839181);
            addBuiltinSticker(128L, 2130839184, 2130839183);
            addBuiltinSticker(129L, 2130839186, 2130839185);
            addBuiltinSticker(130L, 2130839190, 2130839189);
            addBuiltinSticker(131L, 2130839192, 2130839191);
            addBuiltinSticker(132L, 2130839194, 2130839193);
            addBuiltinSticker(133L, 2130839196, 2130839195);
            addBuiltinSticker(134L, 2130839198, 2130839197);
            addBuiltinSticker(135L, 2130839200, 2130839199);
            addBuiltinSticker(136L, 2130839202, 2130839201);
            addBuiltinSticker(137L, 2130839204, 2130839203);
            addBuiltinSticker(138L, 2130839206, 2130839205);
            addBuiltinSticker(139L, 2130839208, 2130839207);

            addBuiltinSticker(401L, 2130839227, 2130839226);
            addBuiltinSticker(402L, 2130839229, 2130839228);
            addBuiltinSticker(403L, 2130839231, 2130839230);
            addBuiltinSticker(404L, 2130839233, 2130839232);
            addBuiltinSticker(405L, 2130839235, 2130839234);
            addBuiltinSticker(406L, 2130839237, 2130839236);
            addBuiltinSticker(407L, 2130839239, 2130839238);
            addBuiltinSticker(408L, 2130839241, 2130839240);
            addBuiltinSticker(409L, 2130839243, 2130839242);
            addBuiltinSticker(410L, 2130839245, 2130839244);
            addBuiltinSticker(411L, 2130839247, 2130839246);
            addBuiltinSticker(412L, 2130839249, 2130839248);
            addBuiltinSticker(413L, 2130839251, 2130839250);
            addBuiltinSticker(414L, 2130839253, 2130839252);
            addBuiltinSticker(415L, 2130839255, 2130839254);
            addBuiltinSticker(416L, 2130839257, 2130839256);
            addBuiltinSticker(417L, 2130839259, 2130839258);
            addBuiltinSticker(418L, 2130839261, 2130839260);
            addBuiltinSticker(419L, 2130839263, 2130839262);
            addBuiltinSticker(420L, 2130839265, 2130839264);
            addBuiltinSticker(421L, 2130839267, 2130839266);
            addBuiltinSticker(422L, 2130839269, 2130839268);
            addBuiltinSticker(423L, 2130839271, 2130839270);
            addBuiltinSticker(424L, 2130839273, 2130839272);
            addBuiltinSticker(425L, 2130839275, 2130839274);
            addBuiltinSticker(426L, 2130839277, 2130839276);
            addBuiltinSticker(427L, 2130839279, 2130839278);
            addBuiltinSticker(428L, 2130839281, 2130839280);
            addBuiltinSticker(429L, 2130839283, 2130839282);
            addBuiltinSticker(430L, 2130839285, 2130839284);

        }
        return this.stickerInfos.get(Long.valueOf(stickerId));
    }

    /**
     * Builds an animated StickerInfo; the second argument goes to setHeight and the third to
     * setWidth.
     */
    private void addBuiltinSticker(long stickerId, int width, int height) {
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.setStickerId(stickerId);
        stickerInfo.setAnimated();
        stickerInfo.setHeight(width);
        stickerInfo.setWidth(height);
        this.stickerInfos.put(Long.valueOf(stickerId), stickerInfo);
    }

    /**
     * Display density divided by 1.5: for example, a density of 3.0 gives 2.0 and 1.0 gives about
     * 0.67. Recomputed only while the stored value is zero or less.
     */
    public final float getScale() {
        if (this.scale <= 0.0f) {
            this.scale = DisplayUtils.getDensity(ApplicationHolder.getApplication()) / 1.5f;
        }
        return this.scale;
    }

    /**
     * Scales the stored pixel size: with a scale of 2.0, a 120 by 100 image gives 240 through
     * setOrder and 200 through setVariant. The timestamp is the package revision with a fallback
     * of 1, and the result replaces any cached entry for the id.
     */
    final StickerInfo buildStickerInfo(SizedLruCache lruCache, long stickerId, long packageId, int realWidth, int realHeight) {
        float scale = getScale();
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.setStickerId(stickerId);
        stickerInfo.setPackageId(packageId);
        stickerInfo.setOrder((int) (((float) realWidth) * scale));
        stickerInfo.setVariant((int) (((float) realHeight) * scale));
        stickerInfo.setTimestamp(getRevision(packageId, 1));
        lruCache.put(Long.valueOf(stickerId), stickerInfo);
        return stickerInfo;
    }

    /**
     * Returns the cached revision while its soft reference still holds a value; otherwise it
     * queries the database. With no positive stored revision, packages 1 to 5 get 100 and any
     * other package gets the fallback j. For example, package 3 gives 100, and package 50 with j=1
     * gives 1.
     */
    public final long getRevision(long packageId, long j) {
        SoftReference softReference = (SoftReference) this.revisionCache.get(Long.valueOf(packageId));
        if (softReference != null) {
            Long l = (Long) softReference.get();
            if (l != null) {
                return l.longValue();
            }
        }
        long queryRevision = queryRevision(packageId);
        return queryRevision < 0 ? (isPreinstalled(packageId) || packageId == 5) ? 100 : j : queryRevision;
    }

    /**
     * Returns and caches the package's versionSeq when it is positive, raising package 5 to at
     * least 100, so a versionSeq of 42 becomes 100. In every other case it drops the cached entry
     * and returns -1.
     */
    private long queryRevision(long packageId) {
        long revision = -1L;
        Cursor cursor = null;
        try {
            cursor = ContentDao.queryByKey(DatabaseManager.getDatabase(DbType.MAIN), packageId);
            if (cursor.moveToFirst()) {
                long versionSeq = StickerPackageTable.versionSeq.getLongOr(cursor, -1L);
                if (versionSeq > 0) {
                    revision = versionSeq;
                    if (packageId == 5) {
                        revision = Math.max(revision, 100L);
                    }
                    this.revisionCache.put(Long.valueOf(packageId), new SoftReference(Long.valueOf(revision)));
                    return revision;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        this.revisionCache.remove(Long.valueOf(packageId));
        return revision;
    }

    /**
     * Package ids 1 through 4 inclusive.
     */
    public static boolean isPreinstalled(long packageId) {
        return packageId >= 1 && packageId <= 4;
    }

    /**
     * Maps package-id ranges to category 1, 2, 3 or 4, and returns the caller's category unchanged
     * for an id outside them. For example, 150 gives 2, 200 gives 3, 610 gives 4, and 1000 returns
     * the passed value.
     */
    public static long categoryOf(long packageId, long category) {
        if (packageId >= 1 && packageId < 18) {
            category = 1;
        } else if (packageId == 21) {
            category = 1;
        } else if (packageId >= 100 && packageId < 140) {
            category = 1;
        } else if (packageId >= 401 && packageId <= 17) {
            category = 1;
        } else if (packageId >= 18 && packageId < 21) {
            category = 2;
        } else if (packageId >= 22 && packageId < 48) {
            category = 2;
        } else if (packageId >= 140 && packageId < 180) {
            category = 2;
        } else if (packageId >= 501 && packageId < 528) {
            category = 2;
        } else if (packageId >= 180 && packageId < 260) {
            category = 3;
        } else if (packageId >= 260 && packageId < 308) {
            category = 4;
        } else if (packageId >= 601 && packageId < 633) {
            category = 4;
        }
        return category;
    }

    /**
     * Empties the whole sticker cache so that no cached StickerInfo keeps an old timestamp, then
     * caches j as the package's revision. Package 5 is stored as at least 100, so j=30 becomes
     * 100.
     */
    public final void setRevision(long packageId, long j) {
        this.stickerInfoCache.clear();
        this.revisionCache.remove(Long.valueOf(packageId));
        if (5 != packageId || j >= 100) {
            this.revisionCache.put(Long.valueOf(packageId), new SoftReference(Long.valueOf(j)));
        } else {
            this.revisionCache.put(Long.valueOf(packageId), new SoftReference(Long.valueOf(100)));
        }
    }

    /**
     * Hands a StickerDbUpdateTask holding these values to the executor.
     */
    public final void queueStickerInfo(long packageId, long stickerId, long timestamp, int version, int revision) {
        this.executor.execute(new StickerDbUpdateTask(this, packageId, stickerId, timestamp, version, revision));
    }

    @Override
    public final void onDataChanged() {
        loadDownloadStates();
    }

    /**
     * Calls DataChangeNotifier.notifyListeners(this) first, then builds a new map from the
     * ContentDao.queryPending rows. It assigns the map to downloadStates whole, after the cursor
     * is closed, instead of filling the old map in place. Each entry takes its flags from the
     * row's isExpired, downloadStatus (compared with DOWNLOADED's code) and isSendable columns.
     * Its access type comes from optionType, read with NONE's ordinal as the fallback.
     */
    private void loadDownloadStates() {
        DataChangeNotifier.getInstance().notifyListeners(this);
        SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        LongObjectMap states = new LongObjectMap();
        Cursor cursor = null;
        try {
            cursor = ContentDao.queryPending(database);
            if (cursor.moveToFirst()) {
                int code = DownloadStatus.DOWNLOADED.getCode();
                do {
                    StickerDownloadState stickerDownloadState = new StickerDownloadState();
                    long packageId = StickerPackageTable.packageId.getLong(cursor);
                    stickerDownloadState.animated = StickerPackageTable.isExpired.getBoolean(cursor);
                    stickerDownloadState.downloaded = StickerPackageTable.downloadStatus.getInt(cursor, -1) == code;
                    stickerDownloadState.visible = StickerPackageTable.isSendable.getBoolean(cursor);
                    stickerDownloadState.accessType = StickerType.fromIndex(StickerPackageTable.optionType.getInt(cursor, StickerType.NONE.ordinal()));
                    states.put(packageId, stickerDownloadState);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        this.downloadStates = states;
        this.downloadStatesLoaded = true;
    }
}
