/*
 * Process-wide cache that maps sticon codes to drawable resource ids, keyword names and
 * per-package version records. StickerCacheLoader fills its volatile fields on a pool thread. Each
 * reader first waits up to 200 ms on loadLatch, and if a map is still null it swallows the error
 * and returns a default: -1, an empty string or 1. A change callback starts a fresh background
 * load that replaces the maps. The latch is created only once, so later reloads never make readers
 * wait.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.linecorp.lineat.android.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Registered with ChangeNotifier as a Listener so that onChanged can schedule reloads.
 */
public class StickerResourceResolver implements Listener
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile StickerResourceResolver instance;

    /**
     * Every construction registers its own listener and starts its own load, so instances made
     * outside getInstance each reload separately on every change.
     */
    @Deprecated
    public StickerResourceResolver()
    {
        // Registering before the first load means a change reported while loading is under way
        // still schedules another load.
        ChangeNotifier.addListener(this);
        // The load runs on the pool, so the constructor returns before any map is filled.
        this.loadAsync();
    }

    /**
     * Lazily creates the single shared instance. The unlocked null check skips locking once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each constructing one.
     */
    public static StickerResourceResolver getInstance()
    {
        if (instance == null)
            synchronized (StickerResourceResolver.class)
            {
                if (instance == null)
                    instance = new StickerResourceResolver();
            }

        return instance;
    }

    /**
     * Submits a new StickerCacheLoader on each call; loads are not serialized, so two may run at
     * once and the last write to each field wins.
     */
    private final void loadAsync()
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new StickerCacheLoader(this));
    }

    /**
     * Returns the drawable id mapped to sample, or -1; resourceType and code only decide whether a
     * lookup is attempted at all.
     */
    public final int getResourceId(int resourceType, int code, int sample)
    {
        // A lookup happens only for a resourceType of 0 or below, or for type 1 with code 2; for
        // example (1, 3, x) and (2, 2, x) return -1 without waiting.
        if ((resourceType <= 0) || ((resourceType == 1) && (code == 2)))
            try
            {
                // A caller blocks at most 200 ms here, so a call made before loading ends stalls
                // only that long.
                awaitLoaded();
                // If the wait timed out before the map was built, resourceIds is null and the
                // resulting NullPointerException is caught, giving -1; an unknown sample also
                // gives -1.
                return resourceIds.get(sample, -1);
            }
            catch (Throwable stacktrace)
            {
            }
        // Reached for type/code pairs that are not looked up, an interrupted wait, or a map that
        // is not yet loaded.
        return -1;
    }

    /**
     * Returns the keyword read for code resId from the sticon table, or an empty string when the
     * code is unknown, the names are not yet loaded, or the wait was interrupted.
     */
    public final String getResourceName(int resId)
    {
        try
        {
            awaitLoaded();

            // SparseArray.get returns null for a missing key, which falls through to the
            // empty-string default.
            String name = (String) resourceNames.get(resId);
            if (name != null)
                return name;
        }
        catch (Throwable stacktrace)
        {
        }
        return "";
    }

    /**
     * Returns the metaVersion of the package record stored under the given key, or 1 when the
     * record is missing, its value is not positive, or packages is unavailable.
     */
    public final int getMetaVersion(int resourceType)
    {
        try
        {
            awaitLoaded();
            // The key is the value readPackages took from the sticonPkgId column of the record's
            // row.
            SticonPackageRecord info = (SticonPackageRecord) packages.get(resourceType);
            // A stored value of 0 or below counts as absent, so callers always receive a positive
            // version.
            if ((info != null) && (info.metaVersion > 0))
                return info.metaVersion;
        }
        catch (Throwable stacktrace)
        {
        }
        // 1 is the fallback version for unknown or not-yet-loaded packages.
        return 1;
    }

    // Waits briefly for the background load; the loader clears the latch once done.
    private final void awaitLoaded() throws InterruptedException
    {
        // Reading the volatile field once avoids a null dereference if the loader clears it
        // between the check and the await.
        CountDownLatch latch = loadLatch;
        // The timed await's result is ignored, so after 200 ms readers go on with whatever fields
        // are set, and once the field is null there is no wait at all. InterruptedException
        // propagates to the callers, which catch it and return their default.
        if (latch != null)
            latch.await(200L, TimeUnit.MILLISECONDS);
    }

    /**
     * Listener callback that schedules a full reload on the pool and returns at once.
     */
    @Override
    public final void onChanged()
    {
        loadAsync();
    }

    /**
     * Package records keyed by package id. The field is null until the first package read succeeds
     * and keeps its old value if a later package read fails.
     */
    volatile SparseArray packages = null;
    /**
     * Sticon code to keyword strings, replaced with a whole new map on each load, so readers see
     * either the old map or the new one.
     */
    volatile SparseArray resourceNames = null;
    /**
     * Static code-to-drawable table, built by the first loader run and never replaced, because the
     * loader sets it only while it is null.
     */
    volatile SparseIntArray resourceIds = null;
    /**
     * Counted down once, by the first load to finish or fail, which then sets the field to null;
     * later loads find it null and release nothing.
     */
    volatile CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Reads each row from ChangeNotifier.queryAll into a SparseArray keyed by that row's
     * sticonPkgId value, copying four integer columns into a SticonPackageRecord.
     */
    static SparseArray readPackages(SQLiteDatabase db)
    {
        Cursor c = null;
        SparseArray packages = new SparseArray();
        try
        {
            // If the query throws, c stays null, the finally block skips closing, and the
            // exception reaches the loader, which swallows it.
            c = ChangeNotifier.queryAll(db);
            // An empty cursor makes moveToFirst return false and yields an empty map rather than
            // null.
            if (c.moveToFirst())
                do
                {
                    int pkg = SticonPackageTable.sticonPkgId.getInt(c, -1);

                    SticonPackageRecord info = new SticonPackageRecord();
                    info.packageId = SticonPackageTable.sticonPkgVer.getInt(c, -1);
                    info.metaVersion = SticonPackageTable.downloadedSticonPkgVer.getInt(c, -1);
                    info.resourceType = SticonPackageTable.metaDataVer.getInt(c, -1);
                    info.sticonCode = SticonPackageTable.downloadedMetaDataVer.getInt(c, -1);

                    // Rows sharing a package id overwrite each other, so the last row read wins.
                    packages.put(pkg, info);
                }while (c.moveToNext());
        }finally
        {
            // Closing in finally releases the cursor even when a column read throws partway
            // through the rows.
            if (c != null)
                c.close();
        }
        return packages;
    }

    /**
     * Reads the sticon code and keyword of each row matched by the sticonPkgId selection with
     * argument "1", keyed by code; an empty result gives an empty map.
     */
    static SparseArray readResourceNames(SQLiteDatabase db)
    {
        Cursor c = null;
        SparseArray names = new SparseArray();
        try
        {
            c = SticonTable.sticonTable.select(db).where(SticonTable.sticonPkgId.selection(), new String[] { "1" }).query();
            if (c.moveToFirst())
                do
                {
                    int sample = SticonTable.sticonCode.getInt(c, -1);
                    // A repeated code keeps the keyword of the last row read.
                    names.put(sample, SticonTable.keyword.getString(c));
                }while (c.moveToNext());
        }finally
        {
            if (c != null)
                c.close();
        }
        return names;
    }

    /**
     * Builds the fixed 359-entry table from sticon codes to drawable ids; callers pass the code as
     * getResourceId's sample argument.
     */
    static SparseIntArray createResourceIdMap()
    {
        SparseIntArray resourceIds = new SparseIntArray();

        // Put order does not affect lookups, since SparseIntArray keeps its keys sorted and finds
        // them by binary search; this first group is not in ascending key order.
        resourceIds.put(1040384, R.drawable.sticon0);
        resourceIds.put(1040385, R.drawable.sticon1);
        resourceIds.put(1040386, R.drawable.sticon2);
        resourceIds.put(1040387, R.drawable.sticon3);
        resourceIds.put(1040388, 2130838041);
        resourceIds.put(1040426, R.drawable.sticon5);
        resourceIds.put(1041650, 2130838038);
        resourceIds.put(1040391, 2130838040);
        resourceIds.put(1040390, R.drawable.sticon8);

        // Keys from here to the end form one contiguous run of 350 codes, each mapped to its own
        // R.drawable entry.
        resourceIds.put(1048833, R.drawable.sticon1_88833);
        resourceIds.put(1048834, R.drawable.sticon1_88834);
        resourceIds.put(1048835, R.drawable.sticon1_88835);
        resourceIds.put(1048836, R.drawable.sticon1_88836);
        resourceIds.put(1048837, R.drawable.sticon1_88837);
        resourceIds.put(1048838, R.drawable.sticon1_88838);
        resourceIds.put(1048839, R.drawable.sticon1_88839);
        resourceIds.put(1048840, R.drawable.sticon1_88840);
        resourceIds.put(1048841, R.drawable.sticon1_88841);
        resourceIds.put(1048842, R.drawable.sticon1_88842);
        resourceIds.put(1048843, R.drawable.sticon1_88843);
        resourceIds.put(1048844, R.drawable.sticon1_88844);
        resourceIds.put(1048845, R.drawable.sticon1_88845);
        resourceIds.put(1048846, R.drawable.sticon1_88846);
        resourceIds.put(1048847, R.drawable.sticon1_88847);
        resourceIds.put(1048848, R.drawable.sticon1_88848);
        resourceIds.put(1048849, R.drawable.sticon1_88849);
        resourceIds.put(1048850, R.drawable.sticon1_88850);
        resourceIds.put(1048851, R.drawable.sticon1_88851);
        resourceIds.put(1048852, R.drawable.sticon1_88852);
        resourceIds.put(1048853, R.drawable.sticon1_88853);
        resourceIds.put(1048854, R.drawable.sticon1_88854);
        resourceIds.put(1048855, R.drawable.sticon1_88855);
        resourceIds.put(1048856, R.drawable.sticon1_88856);
        resourceIds.put(1048857, R.drawable.sticon1_88857);
        resourceIds.put(1048858, R.drawable.sticon1_88858);
        resourceIds.put(1048859, R.drawable.sticon1_88859);
        resourceIds.put(1048860, R.drawable.sticon1_88860);
        resourceIds.put(1048861, R.drawable.sticon1_88861);
        resourceIds.put(1048862, R.drawable.sticon1_88862);
        resourceIds.put(1048863, R.drawable.sticon1_88863);
        resourceIds.put(1048864, R.drawable.sticon1_88864);
        resourceIds.put(1048865, R.drawable.sticon1_88865);
        resourceIds.put(1048866, R.drawable.sticon1_88866);
        resourceIds.put(1048867, R.drawable.sticon1_88867);
        resourceIds.put(1048868, R.drawable.sticon1_88868);
        resourceIds.put(1048869, R.drawable.sticon1_88869);
        resourceIds.put(1048870, R.drawable.sticon1_88870);
        resourceIds.put(1048871, R.drawable.sticon1_88871);
        resourceIds.put(1048872, R.drawable.sticon1_88872);
        resourceIds.put(1048873, R.drawable.sticon1_88873);
        resourceIds.put(1048874, R.drawable.sticon1_88874);
        resourceIds.put(1048875, R.drawable.sticon1_88875);
        resourceIds.put(1048876, R.drawable.sticon1_88876);
        resourceIds.put(1048877, R.drawable.sticon1_88877);
        resourceIds.put(1048878, R.drawable.sticon1_88878);
        resourceIds.put(1048879, R.drawable.sticon1_88879);
        resourceIds.put(1048880, R.drawable.sticon1_88880);
        resourceIds.put(1048881, R.drawable.sticon1_88881);
        resourceIds.put(1048882, R.drawable.sticon1_88882);
        resourceIds.put(1048883, R.drawable.sticon1_88883);
        resourceIds.put(1048884, R.drawable.sticon1_88884);
        resourceIds.put(1048885, R.drawable.sticon1_88885);
        resourceIds.put(1048886, R.drawable.sticon1_88886);
        resourceIds.put(1048887, R.drawable.sticon1_88887);
        resourceIds.put(1048888, R.drawable.sticon1_88888);
        resourceIds.put(1048889, R.drawable.sticon1_88889);
        resourceIds.put(1048890, R.drawable.sticon1_88890);
        resourceIds.put(1048891, R.drawable.sticon1_88891);
        resourceIds.put(1048892, R.drawable.sticon1_88892);
        resourceIds.put(1048893, R.drawable.sticon1_88893);
        resourceIds.put(1048894, R.drawable.sticon1_88894);
        resourceIds.put(1048895, R.drawable.sticon1_88895);
        resourceIds.put(1048896, R.drawable.sticon1_88896);
        resourceIds.put(1048897, R.drawable.sticon1_88897);
        resourceIds.put(1048898, R.drawable.sticon1_88898);
        resourceIds.put(1048899, R.drawable.sticon1_88899);
        resourceIds.put(1048900, R.drawable.sticon1_88900);
        resourceIds.put(1048901, R.drawable.sticon1_88901);
        resourceIds.put(1048902, R.drawable.sticon1_88902);
        resourceIds.put(1048903, R.drawable.sticon1_88903);
        resourceIds.put(1048904, R.drawable.sticon1_88904);
        resourceIds.put(1048905, R.drawable.sticon1_88905);
        resourceIds.put(1048906, R.drawable.sticon1_88906);
        resourceIds.put(1048907, R.drawable.sticon1_88907);
        resourceIds.put(1048908, R.drawable.sticon1_88908);
        resourceIds.put(1048909, R.drawable.sticon1_88909);
        resourceIds.put(1048910, R.drawable.sticon1_88910);
        resourceIds.put(1048911, R.drawable.sticon1_88911);
        resourceIds.put(1048912, R.drawable.sticon1_88912);
        resourceIds.put(1048913, R.drawable.sticon1_88913);
        resourceIds.put(1048914, R.drawable.sticon1_88914);
        resourceIds.put(1048915, R.drawable.sticon1_88915);
        resourceIds.put(1048916, R.drawable.sticon1_88916);
        resourceIds.put(1048917, R.drawable.sticon1_88917);
        resourceIds.put(1048918, R.drawable.sticon1_88918);
        resourceIds.put(1048919, R.drawable.sticon1_88919);
        resourceIds.put(1048920, R.drawable.sticon1_88920);
        resourceIds.put(1048921, R.drawable.sticon1_88921);
        resourceIds.put(1048922, R.drawable.sticon1_88922);
        resourceIds.put(1048923, R.drawable.sticon1_88923);
        resourceIds.put(1048924, R.drawable.sticon1_88924);
        resourceIds.put(1048925, R.drawable.sticon1_88925);
        resourceIds.put(1048926, R.drawable.sticon1_88926);
        resourceIds.put(1048927, R.drawable.sticon1_88927);
        resourceIds.put(1048928, R.drawable.sticon1_88928);
        resourceIds.put(1048929, R.drawable.sticon1_88929);
        resourceIds.put(1048930, R.drawable.sticon1_88930);
        resourceIds.put(1048931, R.drawable.sticon1_88931);
        resourceIds.put(1048932, R.drawable.sticon1_88932);
        resourceIds.put(1048933, R.drawable.sticon1_88933);
        resourceIds.put(1048934, R.drawable.sticon1_88934);
        resourceIds.put(1048935, R.drawable.sticon1_88935);
        resourceIds.put(1048936, R.drawable.sticon1_88936);
        resourceIds.put(1048937, R.drawable.sticon1_88937);
        resourceIds.put(1048938, R.drawable.sticon1_88938);
        resourceIds.put(1048939, R.drawable.sticon1_88939);
        resourceIds.put(1048940, R.drawable.sticon1_88940);
        resourceIds.put(1048941, R.drawable.sticon1_88941);
        resourceIds.put(1048942, R.drawable.sticon1_88942);
        resourceIds.put(1048943, R.drawable.sticon1_88943);
        resourceIds.put(1048944, R.drawable.sticon1_88944);
        resourceIds.put(1048945, R.drawable.sticon1_88945);
        resourceIds.put(1048946, R.drawable.sticon1_88946);
        resourceIds.put(1048947, R.drawable.sticon1_88947);
        resourceIds.put(1048948, R.drawable.sticon1_88948);
        resourceIds.put(1048949, R.drawable.sticon1_88949);
        resourceIds.put(1048950, R.drawable.sticon1_88950);
        resourceIds.put(1048951, R.drawable.sticon1_88951);
        resourceIds.put(1048952, R.drawable.sticon1_88952);
        resourceIds.put(1048953, R.drawable.sticon1_88953);
        resourceIds.put(1048954, R.drawable.sticon1_88954);
        resourceIds.put(1048955, R.drawable.sticon1_88955);
        resourceIds.put(1048956, R.drawable.sticon1_88956);
        resourceIds.put(1048957, R.drawable.sticon1_88957);
        resourceIds.put(1048958, R.drawable.sticon1_88958);
        resourceIds.put(1048959, R.drawable.sticon1_88959);
        resourceIds.put(1048960, R.drawable.sticon1_88960);
        resourceIds.put(1048961, R.drawable.sticon1_88961);
        resourceIds.put(1048962, R.drawable.sticon1_88962);
        resourceIds.put(1048963, R.drawable.sticon1_88963);
        resourceIds.put(1048964, R.drawable.sticon1_88964);
        resourceIds.put(1048965, R.drawable.sticon1_88965);
        resourceIds.put(1048966, R.drawable.sticon1_88966);
        resourceIds.put(1048967, R.drawable.sticon1_88967);
        resourceIds.put(1048968, R.drawable.sticon1_88968);
        resourceIds.put(1048969, R.drawable.sticon1_88969);
        resourceIds.put(1048970, R.drawable.sticon1_88970);
        resourceIds.put(1048971, R.drawable.sticon1_88971);
        resourceIds.put(1048972, R.drawable.sticon1_88972);
        resourceIds.put(1048973, R.drawable.sticon1_88973);
        resourceIds.put(1048974, R.drawable.sticon1_88974);
        resourceIds.put(1048975, R.drawable.sticon1_88975);
        resourceIds.put(1048976, R.drawable.sticon1_88976);
        resourceIds.put(1048977, R.drawable.sticon1_88977);
        resourceIds.put(1048978, R.drawable.sticon1_88978);
        resourceIds.put(1048979, R.drawable.sticon1_88979);
        resourceIds.put(1048980, R.drawable.sticon1_88980);
        resourceIds.put(1048981, R.drawable.sticon1_88981);
        resourceIds.put(1048982, R.drawable.sticon1_88982);
        resourceIds.put(1048983, R.drawable.sticon1_88983);
        resourceIds.put(1048984, R.drawable.sticon1_88984);
        resourceIds.put(1048985, R.drawable.sticon1_88985);
        resourceIds.put(1048986, R.drawable.sticon1_88986);
        resourceIds.put(1048987, R.drawable.sticon1_88987);
        resourceIds.put(1048988, R.drawable.sticon1_88988);
        resourceIds.put(1048989, R.drawable.sticon1_88989);
        resourceIds.put(1048990, R.drawable.sticon1_88990);
        resourceIds.put(1048991, R.drawable.sticon1_88991);
        resourceIds.put(1048992, R.drawable.sticon1_88992);
        resourceIds.put(1048993, R.drawable.sticon1_88993);
        resourceIds.put(1048994, R.drawable.sticon1_88994);
        resourceIds.put(1048995, R.drawable.sticon1_88995);
        resourceIds.put(1048996, R.drawable.sticon1_88996);
        resourceIds.put(1048997, R.drawable.sticon1_88997);
        resourceIds.put(1048998, R.drawable.sticon1_88998);
        resourceIds.put(1048999, R.drawable.sticon1_88999);
        resourceIds.put(1049000, R.drawable.sticon1_89000);
        resourceIds.put(1049001, R.drawable.sticon1_89001);
        resourceIds.put(1049002, R.drawable.sticon1_89002);
        resourceIds.put(1049003, R.drawable.sticon1_89003);
        resourceIds.put(1049004, R.drawable.sticon1_89004);
        resourceIds.put(1049005, R.drawable.sticon1_89005);
        resourceIds.put(1049006, R.drawable.sticon1_89006);
        resourceIds.put(1049007, R.drawable.sticon1_89007);
        resourceIds.put(1049008, R.drawable.sticon1_89008);
        resourceIds.put(1049009, R.drawable.sticon1_89009);
        resourceIds.put(1049010, R.drawable.sticon1_89010);
        resourceIds.put(1049011, R.drawable.sticon1_89011);
        resourceIds.put(1049012, R.drawable.sticon1_89012);
        resourceIds.put(1049013, R.drawable.sticon1_89013);
        resourceIds.put(1049014, R.drawable.sticon1_89014);
        resourceIds.put(1049015, R.drawable.sticon1_89015);
        resourceIds.put(1049016, R.drawable.sticon1_89016);
        resourceIds.put(1049017, R.drawable.sticon1_89017);
        resourceIds.put(1049018, R.drawable.sticon1_89018);
        resourceIds.put(1049019, R.drawable.sticon1_89019);
        resourceIds.put(1049020, R.drawable.sticon1_89020);
        resourceIds.put(1049021, R.drawable.sticon1_89021);
        resourceIds.put(1049022, R.drawable.sticon1_89022);
        resourceIds.put(1049023, R.drawable.sticon1_89023);
        resourceIds.put(1049024, R.drawable.sticon1_89024);
        resourceIds.put(1049025, R.drawable.sticon1_89025);
        resourceIds.put(1049026, R.drawable.sticon1_89026);
        resourceIds.put(1049027, R.drawable.sticon1_89027);
        resourceIds.put(1049028, R.drawable.sticon1_89028);
        resourceIds.put(1049029, R.drawable.sticon1_89029);
        resourceIds.put(1049030, R.drawable.sticon1_89030);
        resourceIds.put(1049031, R.drawable.sticon1_89031);
        resourceIds.put(1049032, R.drawable.sticon1_89032);
        resourceIds.put(1049033, R.drawable.sticon1_89033);
        resourceIds.put(1049034, R.drawable.sticon1_89034);
        resourceIds.put(1049035, R.drawable.sticon1_89035);
        resourceIds.put(1049036, R.drawable.sticon1_89036);
        resourceIds.put(1049037, R.drawable.sticon1_89037);
        resourceIds.put(1049038, R.drawable.sticon1_89038);
        resourceIds.put(1049039, R.drawable.sticon1_89039);
        resourceIds.put(1049040, R.drawable.sticon1_89040);
        resourceIds.put(1049041, R.drawable.sticon1_89041);
        resourceIds.put(1049042, R.drawable.sticon1_89042);
        resourceIds.put(1049043, R.drawable.sticon1_89043);
        resourceIds.put(1049044, R.drawable.sticon1_89044);
        resourceIds.put(1049045, R.drawable.sticon1_89045);
        resourceIds.put(1049046, R.drawable.sticon1_89046);
        resourceIds.put(1049047, R.drawable.sticon1_89047);
        resourceIds.put(1049048, R.drawable.sticon1_89048);
        resourceIds.put(1049049, R.drawable.sticon1_89049);
        resourceIds.put(1049050, R.drawable.sticon1_89050);
        resourceIds.put(1049051, R.drawable.sticon1_89051);
        resourceIds.put(1049052, R.drawable.sticon1_89052);
        resourceIds.put(1049053, R.drawable.sticon1_89053);
        resourceIds.put(1049054, R.drawable.sticon1_89054);
        resourceIds.put(1049055, R.drawable.sticon1_89055);
        resourceIds.put(1049056, R.drawable.sticon1_89056);
        resourceIds.put(1049057, R.drawable.sticon1_89057);
        resourceIds.put(1049058, R.drawable.sticon1_89058);
        resourceIds.put(1049059, R.drawable.sticon1_89059);
        resourceIds.put(1049060, R.drawable.sticon1_89060);
        resourceIds.put(1049061, R.drawable.sticon1_89061);
        resourceIds.put(1049062, R.drawable.sticon1_89062);
        resourceIds.put(1049063, R.drawable.sticon1_89063);
        resourceIds.put(1049064, R.drawable.sticon1_89064);
        resourceIds.put(1049065, R.drawable.sticon1_89065);
        resourceIds.put(1049066, R.drawable.sticon1_89066);
        resourceIds.put(1049067, R.drawable.sticon1_89067);
        resourceIds.put(1049068, R.drawable.sticon1_89068);
        resourceIds.put(1049069, R.drawable.sticon1_89069);
        resourceIds.put(1049070, R.drawable.sticon1_89070);
        resourceIds.put(1049071, R.drawable.sticon1_89071);
        resourceIds.put(1049072, R.drawable.sticon1_89072);
        resourceIds.put(1049073, R.drawable.sticon1_89073);
        resourceIds.put(1049074, R.drawable.sticon1_89074);
        resourceIds.put(1049075, R.drawable.sticon1_89075);
        resourceIds.put(1049076, R.drawable.sticon1_89076);
        resourceIds.put(1049077, R.drawable.sticon1_89077);
        resourceIds.put(1049078, R.drawable.sticon1_89078);
        resourceIds.put(1049079, R.drawable.sticon1_89079);
        resourceIds.put(1049080, R.drawable.sticon1_89080);
        resourceIds.put(1049081, R.drawable.sticon1_89081);
        resourceIds.put(1049082, R.drawable.sticon1_89082);
        resourceIds.put(1049083, R.drawable.sticon1_89083);
        resourceIds.put(1049084, R.drawable.sticon1_89084);
        resourceIds.put(1049085, R.drawable.sticon1_89085);
        resourceIds.put(1049086, R.drawable.sticon1_89086);
        resourceIds.put(1049087, R.drawable.sticon1_89087);
        resourceIds.put(1049088, R.drawable.sticon1_89088);
        resourceIds.put(1049089, R.drawable.sticon1_89089);
        resourceIds.put(1049090, R.drawable.sticon1_89090);
        resourceIds.put(1049091, R.drawable.sticon1_89091);
        resourceIds.put(1049092, R.drawable.sticon1_89092);
        resourceIds.put(1049093, R.drawable.sticon1_89093);
        resourceIds.put(1049094, R.drawable.sticon1_89094);
        resourceIds.put(1049095, R.drawable.sticon1_89095);
        resourceIds.put(1049096, R.drawable.sticon1_89096);
        resourceIds.put(1049097, R.drawable.sticon1_89097);
        resourceIds.put(1049098, R.drawable.sticon1_89098);
        resourceIds.put(1049099, R.drawable.sticon1_89099);
        resourceIds.put(1049100, R.drawable.sticon1_89100);
        resourceIds.put(1049101, R.drawable.sticon1_89101);
        resourceIds.put(1049102, R.drawable.sticon1_89102);
        resourceIds.put(1049103, R.drawable.sticon1_89103);
        resourceIds.put(1049104, R.drawable.sticon1_89104);
        resourceIds.put(1049105, R.drawable.sticon1_89105);
        resourceIds.put(1049106, R.drawable.sticon1_89106);
        resourceIds.put(1049107, R.drawable.sticon1_89107);
        resourceIds.put(1049108, R.drawable.sticon1_89108);
        resourceIds.put(1049109, R.drawable.sticon1_89109);
        resourceIds.put(1049110, R.drawable.sticon1_89110);
        resourceIds.put(1049111, R.drawable.sticon1_89111);
        resourceIds.put(1049112, R.drawable.sticon1_89112);
        resourceIds.put(1049113, R.drawable.sticon1_89113);
        resourceIds.put(1049114, R.drawable.sticon1_89114);
        resourceIds.put(1049115, R.drawable.sticon1_89115);
        resourceIds.put(1049116, R.drawable.sticon1_89116);
        resourceIds.put(1049117, R.drawable.sticon1_89117);
        resourceIds.put(1049118, R.drawable.sticon1_89118);
        resourceIds.put(1049119, R.drawable.sticon1_89119);
        resourceIds.put(1049120, R.drawable.sticon1_89120);
        resourceIds.put(1049121, R.drawable.sticon1_89121);
        resourceIds.put(1049122, R.drawable.sticon1_89122);
        resourceIds.put(1049123, R.drawable.sticon1_89123);
        resourceIds.put(1049124, R.drawable.sticon1_89124);
        resourceIds.put(1049125, R.drawable.sticon1_89125);
        resourceIds.put(1049126, R.drawable.sticon1_89126);
        resourceIds.put(1049127, R.drawable.sticon1_89127);
        resourceIds.put(1049128, R.drawable.sticon1_89128);
        resourceIds.put(1049129, R.drawable.sticon1_89129);
        resourceIds.put(1049130, R.drawable.sticon1_89130);
        resourceIds.put(1049131, R.drawable.sticon1_89131);
        resourceIds.put(1049132, R.drawable.sticon1_89132);
        resourceIds.put(1049133, R.drawable.sticon1_89133);
        resourceIds.put(1049134, R.drawable.sticon1_89134);
        resourceIds.put(1049135, R.drawable.sticon1_89135);
        resourceIds.put(1049136, R.drawable.sticon1_89136);
        resourceIds.put(1049137, R.drawable.sticon1_89137);
        resourceIds.put(1049138, R.drawable.sticon1_89138);
        resourceIds.put(1049139, R.drawable.sticon1_89139);
        resourceIds.put(1049140, R.drawable.sticon1_89140);
        resourceIds.put(1049141, R.drawable.sticon1_89141);
        resourceIds.put(1049142, R.drawable.sticon1_89142);
        resourceIds.put(1049143, R.drawable.sticon1_89143);
        resourceIds.put(1049144, R.drawable.sticon1_89144);
        resourceIds.put(1049145, R.drawable.sticon1_89145);
        resourceIds.put(1049146, R.drawable.sticon1_89146);
        resourceIds.put(1049147, R.drawable.sticon1_89147);
        resourceIds.put(1049148, R.drawable.sticon1_89148);
        resourceIds.put(1049149, R.drawable.sticon1_89149);
        resourceIds.put(1049150, R.drawable.sticon1_89150);
        resourceIds.put(1049151, R.drawable.sticon1_89151);
        resourceIds.put(1049152, R.drawable.sticon1_89152);
        resourceIds.put(1049153, R.drawable.sticon1_89153);
        resourceIds.put(1049154, R.drawable.sticon1_89154);
        resourceIds.put(1049155, R.drawable.sticon1_89155);
        resourceIds.put(1049156, R.drawable.sticon1_89156);
        resourceIds.put(1049157, R.drawable.sticon1_89157);
        resourceIds.put(1049158, R.drawable.sticon1_89158);
        resourceIds.put(1049159, R.drawable.sticon1_89159);
        resourceIds.put(1049160, R.drawable.sticon1_89160);
        resourceIds.put(1049161, R.drawable.sticon1_89161);
        resourceIds.put(1049162, R.drawable.sticon1_89162);
        resourceIds.put(1049163, R.drawable.sticon1_89163);
        resourceIds.put(1049164, R.drawable.sticon1_89164);
        resourceIds.put(1049165, R.drawable.sticon1_89165);
        resourceIds.put(1049166, R.drawable.sticon1_89166);
        resourceIds.put(1049167, R.drawable.sticon1_89167);
        resourceIds.put(1049168, R.drawable.sticon1_89168);
        resourceIds.put(1049169, R.drawable.sticon1_89169);
        resourceIds.put(1049170, R.drawable.sticon1_89170);
        resourceIds.put(1049171, R.drawable.sticon1_89171);
        resourceIds.put(1049172, R.drawable.sticon1_89172);
        resourceIds.put(1049173, R.drawable.sticon1_89173);
        resourceIds.put(1049174, R.drawable.sticon1_89174);
        resourceIds.put(1049175, R.drawable.sticon1_89175);
        resourceIds.put(1049176, R.drawable.sticon1_89176);
        resourceIds.put(1049177, R.drawable.sticon1_89177);
        resourceIds.put(1049178, R.drawable.sticon1_89178);
        resourceIds.put(1049179, R.drawable.sticon1_89179);
        resourceIds.put(1049180, R.drawable.sticon1_89180);
        resourceIds.put(1049181, R.drawable.sticon1_89181);
        resourceIds.put(1049182, R.drawable.sticon1_89182);

        // Each call builds a new table; the loader calls this only while resourceIds is still
        // null.
        return resourceIds;
    }
}
