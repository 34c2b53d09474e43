/*
 * Keeps the current localization settings in an enum singleton, seeded once from a preference
 * cache and replaced by server responses. Each entry point requires a login and loads the cache
 * before it talks to the server. Requests send the current revision with the SIM country, region
 * code, locale country and SIM operator. A non-empty server answer swaps the data and revision,
 * persists both, and broadcasts a change flagged as remote; loading from the cache broadcasts the
 * same action flagged false.
 */
package unnamed;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;

public enum LocalizationManager
{
    INSTANCE;

    /**
     * Revision of the data, sent to the server. It stays zero until a cached or fetched value
     * replaces it.
     */
    long revision = 0L;
    /**
     * Default config until loaded; its isDefault flag gates the one-time cache load.
     */
    public UltrasonicConfig data = new UltrasonicConfig();
    private CachedPreferences cachedPrefs = null;
    int count = 0;

    public static final LocalizationManager getInstance()
    {
        return INSTANCE;
    }

    // Loads the stored localization data once while the defaults are still in use.
    private static void loadCachedLocalization()
    {
        synchronized (INSTANCE)
        {
            if (INSTANCE.cachedPrefs == null)
                INSTANCE.cachedPrefs = PrefManager.getCachedPrefs(PrefFile.SERVICE_LOCALIZATION);
            // The cache is loaded only while the defaults are in use, so data fetched from the
            // server is never overwritten by the older cache.
            if (INSTANCE.data.isDefault)
            {
                Map localMap = INSTANCE.cachedPrefs.getAll();
                if ((localMap != null) && (!localMap.isEmpty()))
                {
                    // The revision is stored under its own key alongside the values and is read
                    // back only when it arrives as a Long. The whole map, that key included, feeds
                    // the config.
                    Object localRevision = localMap.get("REVISION_KEY");
                    if (localRevision instanceof Long)
                        INSTANCE.revision = ((Long)localRevision).longValue();
                    INSTANCE.data = new UltrasonicConfig(localMap);
                    BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UpdatedLocalizationSettings").putExtra("changed.by.remotecall", false));
                }
            }
        }
    }

    public static void updateLocalization()
        throws LocalizationException, ClientException
    {
        if (LoggedInSettingsBO.isLoggedIn())
        {
            loadCachedLocalization();
            String[] arrayOfString = getRegionParams();
            String str1 = arrayOfString[0];
            String str2 = arrayOfString[1];
            String str3 = arrayOfString[2];
            String str4 = DeviceInfoUtil.getSimOperator();
            if (str4 == null)
                str4 = "";
            // Blocking call made outside the lock; only the swap below is synchronized.
            LocalizationResponse localLocalizationResponse = ChatRecordRepository.getInstance().getLocalization(INSTANCE.revision, str1, str2, str3, str4);
            // A null or empty value map leaves data and revision unchanged and sends no broadcast.
            if ((localLocalizationResponse.values != null) && (!localLocalizationResponse.values.isEmpty()))
            {
                synchronized (INSTANCE)
                {
                    UltrasonicConfig localUltrasonicConfig = new UltrasonicConfig(localLocalizationResponse);
                    INSTANCE.data = localUltrasonicConfig;
                    INSTANCE.revision = localLocalizationResponse.revision;
                    // Relies on cachedPrefs having been set by the loadCachedLocalization call
                    // above.
                    INSTANCE.saveLocalization(localLocalizationResponse);
                    notifyLocalizationChanged();
                }
            }
        }
    }

    public static void fetchLocalization(boolean paramBoolean)
    {
        if (!LoggedInSettingsBO.isLoggedIn())
            return;
        loadCachedLocalization();
        // The cache is loaded regardless of the flag. Only a true flag sends the asynchronous
        // request, whose result is handled by ConfigSyncCallback.
        if (paramBoolean)
        {
            String[] arrayOfString = getRegionParams();
            String str1 = arrayOfString[0];
            String str2 = arrayOfString[1];
            String str3 = arrayOfString[2];
            String str4 = DeviceInfoUtil.getSimOperator();
            if (str4 == null)
                str4 = "";
            ChatRecordRepository.getInstance().getLocalizationAsync(INSTANCE.revision, str1, str2, str3, str4, new ConfigSyncCallback());
        }
    }

    /**
     * Returns the SIM country ISO or empty, then the app region code, then the upper-cased locale
     * country, in the order both requests pass them.
     */
    private static String[] getRegionParams()
    {
        String str1 = DeviceInfoUtil.getSimCountryIso();
        if (str1 == null)
            str1 = "";
        String str2 = AppContext.getInstance().getRegionCode();
        String str3 = ApplicationHolder.getApplication().getResources().getConfiguration().locale.getCountry().toUpperCase();
        if (str3 == null)
            str3 = "";
        return new String[] { str1, str2, str3 };
    }

    final void saveLocalization(LocalizationResponse paramLocalizationResponse)
    {
        Iterator localIterator = paramLocalizationResponse.values.entrySet().iterator();
        List localArrayList = new ArrayList();
        while (localIterator.hasNext())
        {
            Map.Entry localEntry = (Map.Entry)localIterator.next();
            localArrayList.add(new Pair(localEntry.getKey(), localEntry.getValue()));
        }
        // The revision goes into the same batch as the values, so the stored revision matches the
        // stored data.
        localArrayList.add(new Pair("REVISION_KEY", Long.valueOf(paramLocalizationResponse.revision)));
        this.cachedPrefs.putBatch(localArrayList);
    }

    static void notifyLocalizationChanged()
    {
        BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UpdatedLocalizationSettings").putExtra("changed.by.remotecall", true));
    }
}
