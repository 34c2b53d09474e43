/*
 * Keeps an in-memory AccountSnapshot of one account row from the COMMON_MAIN database, keyed by
 * the mid given at construction, and writes changes back to that row. The first call into
 * ensureLoaded loads the row lazily, and every public method goes through it. Concurrent callers
 * wait on a one-shot latch instead of loading twice. Most update methods compare incoming values
 * with the snapshot, change only the fields that differ, and pass the changed columns to
 * saveFields in one list. refreshCmsTokens also calls the CMS service when no token is cached.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineat.android.nw.cms.model.AccessTokenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.obs.FileCache;
import unnamed.AccountTable;
import unnamed.ServiceException;
import unnamed.ApiRuntimeException;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.FieldValue;
import unnamed.FieldValueListBuilder;
import unnamed.LineAtCmsServiceHolder;
import unnamed.MyProfile;
import unnamed.ProfileEvent;
import unnamed.ServiceRegistry;
import unnamed.SettingKey;
import unnamed.SettingsStore;
import unnamed.StringUtils;

import lombok.SneakyThrows;

public final class AccountPreferenceCache
{
    /**
     * Counted down exactly once, by the thread that ran the first load, even if that load failed.
     */
    private final CountDownLatch loadLatch;
    /**
     * Null until the first load succeeds, and stays null after a failed load.
     */
    private AccountSnapshot state;
    /**
     * Set under the lock before the load runs, so only one thread ever performs the first load.
     */
    private boolean loaded = false;
    /**
     * The account's mid, used both as the row key and as the FileCache key.
     */
    private final String storeKey;

    protected AccountPreferenceCache(String paramString)
    {
        this.storeKey = paramString;
        this.loadLatch = new CountDownLatch(1);
    }

    /**
     * May throw ApiRuntimeException when the row could not be loaded.
     */
    public final AccountSnapshot getState()
    {
        ensureLoaded();
        return this.state;
    }

    /**
     * Copies profile fields from ChatRecordRepository into the snapshot and the row. Because the
     * sync timestamp is always added, saveFields always receives at least one pair even when no
     * profile field changed.
     */
    public final void updateFromSettings()
        throws ServiceException, ClientException
    {
        ensureLoaded();
        ProfileEvent localProfileEvent = ChatRecordRepository.getInstance().getProfile();
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        String str1 = localProfileEvent.displayName;
        // The display name updates both deviceAlias and displayName, keeping them equal as
        // loadFromDatabase leaves them.
        if (!isSameOrBothEmpty(this.state.deviceAlias, str1))
        {
            this.state.deviceAlias = str1;
            this.state.displayName = str1;
            localFieldValueListBuilder.put(AccountTable.DISPLAY_NAME, str1);
        }
        String str2 = localProfileEvent.statusMessage;
        if (!isSameOrBothEmpty(this.state.lineVersion, str2))
        {
            this.state.lineVersion = str2;
            localFieldValueListBuilder.put(AccountTable.STATUS_MESSAGE, str2);
        }
        String str3 = localProfileEvent.email;
        if (!isSameOrBothEmpty(this.state.contactToken, str3))
        {
            this.state.contactToken = str3;
            localFieldValueListBuilder.put(AccountTable.EMAIL, str3);
        }
        String str4 = localProfileEvent.ep;
        if (!isSameOrBothEmpty(this.state.profileImageUrl, str4))
        {
            this.state.profileImageUrl = str4;
            localFieldValueListBuilder.put(AccountTable.EP, str4);
        }
        String str5 = localProfileEvent.picturePath;
        if (!isSameOrBothEmpty(this.state.secondaryLoginToken, str5))
        {
            this.state.secondaryLoginToken = str5;
            localFieldValueListBuilder.put(AccountTable.PICTURE_PATH, str5);
            // A new picture path invalidates both FileCache entries for this account, once with
            // the last argument false and once with true.
            FileCache.invalidate(false, this.storeKey, false);
            FileCache.invalidate(false, this.storeKey, true);
        }
        String str6 = localProfileEvent.pictureStatus;
        if (!isSameOrBothEmpty(this.state.notificationToken, str6))
        {
            this.state.notificationToken = str6;
            localFieldValueListBuilder.put(AccountTable.PICTURE_STATUS, str6);
        }
        String str7 = localProfileEvent.rc;
        if (!isSameOrBothEmpty(this.state.searchId, str7))
        {
            this.state.searchId = str7;
            localFieldValueListBuilder.put(AccountTable.RC, str7);
        }
        // The same millisecond value goes into the snapshot and the LAST_SYNCED_TIME_WITH_TALK
        // column.
        long l = System.currentTimeMillis();
        this.state.updatedAt = l;
        localFieldValueListBuilder.put(AccountTable.LAST_SYNCED_TIME_WITH_TALK, Long.valueOf(l));
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * Applies a new picture path only when the first argument equals this snapshot's storeKey; a
     * null or different key is ignored. saveFields still runs when the path is unchanged, with an
     * empty list.
     */
    public final void updateSecondaryToken(String paramString1, String paramString2)
    {
        ensureLoaded();
        if (paramString1 == null)
            return;
        if (!paramString1.equals(this.state.storeKey))
            return;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        if (!isSameOrBothEmpty(this.state.secondaryLoginToken, paramString2))
        {
            this.state.secondaryLoginToken = paramString2;
            localFieldValueListBuilder.put(AccountTable.PICTURE_PATH, paramString2);
            FileCache.invalidate(false, paramString1, false);
            FileCache.invalidate(false, paramString1, true);
        }
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the CMS call leave this method
     * undeclared.
     */
    @SneakyThrows
    public final void refreshCmsTokens()
    {
        ensureLoaded();
        // A non-empty cached CMS token makes this method a no-op.
        if (!StringUtils.isEmpty(this.state.cmsToken))
            return;
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(AppSettingKey.INIT_ALL_STICON_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_CONTACT_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_DEFAULT_STICKER_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_DEFAULT_STICON_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_DEVICE_INFO_LAST_APP_VERSION);
        localArrayList.add(AppSettingKey.INIT_DEVICE_INFO_STR);
        localArrayList.add(AppSettingKey.INIT_IS_NEED_TO_NOTIFY_REGISTRATION_COMPLETE);
        localArrayList.add(AppSettingKey.INIT_PROFILE_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_CONFIGURATION_IS_FINISHED);
        localArrayList.add(AppSettingKey.INIT_SETTING_IS_FINISHED);
        // Removes the same init-flag keys that AccountLaunchTask lists, without APP_MAIN_TAB_ID,
        // before authenticating.
        AppContext.getAppSettings().removeAll(localArrayList);
        SettingsStore localSettingsStore = AppContext.getSettingsStore();
        String str1 = localSettingsStore.getAccessToken();
        String str2 = localSettingsStore.getString(SettingKey.UDID);
        // Sends the stored access token, this account's mid and the UDID; execute blocks until the
        // response arrives.
        AccessTokenInfo localCMSAuthInfo = (AccessTokenInfo)LineAtCmsServiceHolder.getService().authenticateLineToken(str1, this.storeKey, str2).execute();
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        String str3 = localCMSAuthInfo.accessToken;
        // The cached token is empty at this point, so EAT is written whenever the response carries
        // a non-empty token.
        if (!isSameOrBothEmpty(this.state.cmsToken, localCMSAuthInfo.accessToken))
        {
            this.state.cmsToken = str3;
            localFieldValueListBuilder.put(AccountTable.EAT, str3);
        }
        String str4 = localCMSAuthInfo.appId;
        if (!isSameOrBothEmpty(this.state.cmsEndpoint, str4))
        {
            this.state.cmsEndpoint = str4;
            localFieldValueListBuilder.put(AccountTable.APP_ID, str4);
        }
        if (!isSameOrBothEmpty(this.state.cmsRegion, localCMSAuthInfo.cid))
        {
            this.state.cmsRegion = localCMSAuthInfo.cid;
            localFieldValueListBuilder.put(AccountTable.C_ID, localCMSAuthInfo.cid);
        }
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * Writes only when the cached value is non-empty, so a repeated call writes nothing.
     */
    public final void clearProfileImageUrl()
    {
        ensureLoaded();
        if (!StringUtils.isNotEmpty(this.state.profileImageUrl))
            return;
        this.state.profileImageUrl = null;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        localFieldValueListBuilder.put(AccountTable.EP, null);
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * Writes EAT without comparing whenever the key matches; a null or different key is ignored.
     */
    public final void updateAccessToken(String paramString1, String paramString2)
    {
        ensureLoaded();
        if (paramString1 == null)
            return;
        if (!paramString1.equals(this.state.storeKey))
            return;
        this.state.cmsToken = paramString2;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        localFieldValueListBuilder.put(AccountTable.EAT, paramString2);
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * The expiry is stored as given; loadFromDatabase reads a missing value back as -1.
     */
    public final void setPinCode(String paramString, long paramLong)
    {
        ensureLoaded();
        this.state.pinCode = paramString;
        this.state.pinCodeExpiry = paramLong;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        localFieldValueListBuilder.put(AccountTable.CCC, paramString);
        localFieldValueListBuilder.put(AccountTable.CCC_ETIME, Long.valueOf(paramLong));
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * The int goes to AUTH_E_CODE and sequenceKind, the long to AUTH_E_RECEIVED_TIME and
     * sequenceId.
     */
    public final void setSequence(int paramInt, long paramLong)
    {
        ensureLoaded();
        this.state.sequenceId = paramLong;
        this.state.sequenceKind = paramInt;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        localFieldValueListBuilder.put(AccountTable.AUTH_E_RECEIVED_TIME, Long.valueOf(paramLong));
        localFieldValueListBuilder.put(AccountTable.AUTH_E_CODE, Integer.valueOf(paramInt));
        saveFields(localFieldValueListBuilder.getPairs());
    }

    public final void setLastSelectedMid(String paramString)
    {
        ensureLoaded();
        this.state.lastSelectedMid = paramString;
        FieldValueListBuilder localFieldValueListBuilder = FieldValue.builder();
        localFieldValueListBuilder.put(AccountTable.OBST, paramString);
        saveFields(localFieldValueListBuilder.getPairs());
    }

    /**
     * Treats null and "" as equal. Example: (null, "") gives true, ("", "x") false, ("a", "a")
     * true, ("a", null) false.
     */
    private static boolean isSameOrBothEmpty(String paramString1, String paramString2)
    {
        if (StringUtils.isEmpty(paramString1))
            return StringUtils.isEmpty(paramString2);
        return paramString1.equals(paramString2);
    }

    /**
     * Throws ApiRuntimeException whenever state is still null at the end. That happens after a
     * failed load, or when the wait ends by timeout or interruption before the load finished.
     */
    private final void ensureLoaded()
    {
        // The first caller loads the row; later callers wait up to ten seconds for it.
        boolean bool = false;
        if (!this.loaded)
            synchronized (this)
            {
                // Rechecked under the lock so only one of several racing threads claims the load.
                if (!this.loaded)
                {
                    this.loaded = true;
                    bool = true;
                }
            }
        if (bool)
            try
            {
                this.state = loadFromDatabase();
            }
            finally
            {
                // Kept in finally so waiters are released even when loadFromDatabase throws.
                this.loadLatch.countDown();
            }
        else
        {
            try
            {
                // An interrupt ends the wait early and is swallowed; the null check below decides
                // the outcome.
                this.loadLatch.await(10000L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException localInterruptedException)
            {
            }
        }
        if (this.state == null)
            throw new ApiRuntimeException();
    }

    /**
     * While the latch is still up, the row is read straight into state. Once the first load has
     * finished, this only runs ensureLoaded, which does not query again.
     */
    public final void reload()
    {
        if (this.loadLatch.getCount() > 0L)
            this.state = loadFromDatabase();
        else
            ensureLoaded();
    }

    /**
     * Reads the single row for this mid and throws ApiRuntimeException when there is none. Long
     * and int columns default to -1 when absent.
     */
    private final AccountSnapshot loadFromDatabase()
    {
        SQLiteDatabase localSQLiteDatabase = DatabaseManager.getReadableDatabase(DbType.COMMON_MAIN);
        Cursor localCursor = null;
        AccountSnapshot localAccountSnapshot;
        try
        {
            localCursor = ServiceRegistry.getSyncService().queryByMid(localSQLiteDatabase, this.storeKey);
            if (!localCursor.moveToFirst())
                throw new ApiRuntimeException();
            localAccountSnapshot = new AccountSnapshot();
            localAccountSnapshot.updatedAt = AccountTable.LAST_SYNCED_TIME_WITH_TALK.getLongOr(localCursor, -1L);
            localAccountSnapshot.sequenceId = AccountTable.AUTH_E_RECEIVED_TIME.getLongOr(localCursor, -1L);
            localAccountSnapshot.sequenceKind = AccountTable.AUTH_E_CODE.getIntOr(localCursor, -1);
            localAccountSnapshot.storeKey = this.storeKey;
            // The profile the drawer shows: the account's mid and name.
            localAccountSnapshot.mid = this.storeKey;
            localAccountSnapshot.cmsToken = AccountTable.EAT.getString(localCursor);
            localAccountSnapshot.cmsKey = AccountTable.BIZ_ID.getString(localCursor);
            localAccountSnapshot.cmsRegion = AccountTable.C_ID.getString(localCursor);
            localAccountSnapshot.cmsEndpoint = AccountTable.APP_ID.getString(localCursor);
            localAccountSnapshot.enabled = AccountTable.IS_SUSPENDED.readBoolean(localCursor);
            localAccountSnapshot.profileName = AccountTable.USER_IS_OWNER.getString(localCursor);
            localAccountSnapshot.pinCode = AccountTable.CCC.getString(localCursor);
            localAccountSnapshot.pinCodeExpiry = AccountTable.CCC_ETIME.getLongOr(localCursor, -1L);
            localAccountSnapshot.deviceAlias = AccountTable.DISPLAY_NAME.getString(localCursor);
            // displayName starts equal to deviceAlias, and updateFromSettings keeps the two in
            // step.
            localAccountSnapshot.displayName = localAccountSnapshot.deviceAlias;
            localAccountSnapshot.lineVersion = AccountTable.STATUS_MESSAGE.getString(localCursor);
            localAccountSnapshot.notificationToken = AccountTable.PICTURE_STATUS.getString(localCursor);
            localAccountSnapshot.secondaryLoginToken = AccountTable.PICTURE_PATH.getString(localCursor);
            localAccountSnapshot.profileImageUrl = AccountTable.EP.getString(localCursor);
            localAccountSnapshot.searchId = AccountTable.RC.getString(localCursor);
            localAccountSnapshot.contactToken = AccountTable.EMAIL.getString(localCursor);
            localAccountSnapshot.lastSelectedMid = AccountTable.OBST.getString(localCursor);
        }
        finally
        {
            // The cursor is closed on both the success and the exception path.
            if (localCursor != null)
                localCursor.close();
        }
        return localAccountSnapshot;
    }

    /**
     * Writes the given column pairs to this account's row in COMMON_MAIN through the sync
     * service's existsForMid.
     */
    private final void saveFields(List paramList)
    {
        SQLiteDatabase localSQLiteDatabase = DatabaseManager.getWritableDatabase(DbType.COMMON_MAIN);
        ServiceRegistry.getSyncService().existsForMid(localSQLiteDatabase, this.storeKey, paramList);
    }
}
