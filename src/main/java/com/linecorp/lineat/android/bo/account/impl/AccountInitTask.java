/*
 * Prepares the signed-in account for use: it fetches the profile, reconciles local storage with
 * the profile's mid, and makes sure a UDID and a CMS access token are stored. Profile errors are
 * mapped to LineAtException categories, some after a channel logout, and CMS failures are wrapped
 * the same way. The steps run in a fixed order because each one reads what an earlier one stored.
 * The token request needs the UDID, and the reconciliation needs the previous MID before it is
 * overwritten.
 */
package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.nw.cms.model.CMSAccessToken;

import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AbstractLineAtTask;
import unnamed.AccountTable;
import unnamed.ApiCall;
import unnamed.AppContext;
import unnamed.CmsApiException;
import unnamed.LineAtCmsService;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.DeviceInfoUtil;
import unnamed.CmsErrorType;
import unnamed.FieldValue;
import unnamed.KeyValueBatch;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.ProfileResponse;
import unnamed.ServerApiException;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;
import unnamed.SettingKey;
import unnamed.SettingsStore;

public final class AccountInitTask extends AbstractLineAtTask
{
    /**
     * CMS key passed to issueCmsToken, and used only when no access token is stored yet.
     */
    private final String cmsKey;

    @Override
    protected final Object execute2()
        throws LineAtException
    {
        return initializeAccount();
    }

    public AccountInitTask(String paramString)
    {
        this.cmsKey = paramString;
    }

    /**
     * Runs synchronously and returns null on success; failures leave as a LineAtException.
     */
    private Void initializeAccount()
        throws LineAtException
    {
        try
        {
            SettingsStore localSettingsStore = AppContext.getSettingsStore();
            localSettingsStore.remove(SettingKey.LAST_SELECTED_MID);
            ApiCall localApiCall = ServiceLocator.getInstance().getProfileService().getProfile();
            // Blocks until the profile call completes, so getError and getResult below see its
            // final outcome.
            localApiCall.await();
            Throwable localThrowable1 = localApiCall.getError();
            if (localThrowable1 != null)
            {
                // A non-server error becomes NETWORK. An expired token logs the channel out and
                // becomes CHANNEL_TOKEN_EXPIRED. A positive errorCode logs out and becomes
                // INTERNAL without the cause. A server error with errorCode 0 or below becomes
                // NETWORK.
                if (!(localThrowable1 instanceof ServerApiException))
                    throw new LineAtException(CmsErrorType.NETWORK, localThrowable1);
                ServerApiException localServerApiException = (ServerApiException)localThrowable1;
                if (localServerApiException.isTokenExpired())
                {
                    ServiceLocator.getInstance().getChannelService().logout();
                    throw new LineAtException(CmsErrorType.CHANNEL_TOKEN_EXPIRED, localThrowable1);
                }
                if (localServerApiException.errorCode > 0)
                {
                    ServiceLocator.getInstance().getChannelService().logout();
                    throw new LineAtException(CmsErrorType.INTERNAL);
                }
                throw new LineAtException(CmsErrorType.NETWORK, localThrowable1);
            }
            ProfileResponse localProfileResponse = (ProfileResponse)localApiCall.getResult();
            if (localProfileResponse == null)
                throw LineAtException.fromThrowable(new NullPointerException("profile is null."));
            String str1 = localSettingsStore.getString(SettingKey.MID);
            String str2 = localProfileResponse.mid;
            // A different account: clear all data; the same account: reset only the session columns.
            if ((str1 != null) && (!str1.equals(str2)))
            {
                // Example: stored "A" and profile "B" delete every database. Stored "B" and
                // profile "B" take the else branch.
                DatabaseManager.getInstance().deleteAllDatabases();
            }
            else
            {
                // Also reached when no MID is stored yet. It sets EAT, CCC, CCC_ETIME,
                // AUTH_E_CODE, AUTH_E_RECEIVED_TIME and OBST to null in COMMON_MAIN, the columns
                // AccountPreferenceCache reads into cmsToken, pinCode, pinCodeExpiry,
                // sequenceKind, sequenceId and lastSelectedMid.
                List localList = FieldValue.builder().put(AccountTable.EAT, null).put(AccountTable.CCC, null).put(AccountTable.CCC_ETIME, null).put(AccountTable.AUTH_E_CODE, null).put(AccountTable.AUTH_E_RECEIVED_TIME, null).put(AccountTable.OBST, null).getPairs();
                ServiceRegistry.getSyncService().existsAll(DatabaseManager.getWritableDatabase(DbType.COMMON_MAIN), localList);
            }
            // Written only after the comparison above, which needs the previous value.
            localSettingsStore.putString(SettingKey.MID, str2);
            LineAtCmsService localCmsService = LineAtCmsServiceHolder.getService();
            String str3 = localSettingsStore.getString(SettingKey.UDID);
            // A UDID is issued from the device id only when none is stored, and null and empty
            // both count as missing. It must exist before the token request below, which sends it.
            if ((str3 == null) || (str3.length() == 0))
            {
                str3 = (String)localCmsService.issueUdid(DeviceInfoUtil.getDeviceId2(ApplicationHolder.getApplication())).execute();
                localSettingsStore.putString(SettingKey.UDID, str3);
                // Device info is updated only after the new UDID has been stored.
                AppContext.getDeviceManager().update();
            }
            String str4 = localSettingsStore.getAccessToken();
            // The token is requested only when none is stored, so an existing token is kept
            // unchanged.
            if ((str4 == null) || (str4.length() == 0))
            {
                CMSAccessToken localCMSAccessToken = (CMSAccessToken)localCmsService.issueCmsToken(this.cmsKey, str3).execute();
                KeyValueBatch localKeyValueBatch = new KeyValueBatch().putString(SettingKey.CMS_ACCESS_TOKEN, localCMSAccessToken.accessToken).putString(SettingKey.CMS_REFRESH_TOKEN, localCMSAccessToken.refreshToken);
                // Access and refresh tokens are written together in one batch.
                localSettingsStore.putAll(localKeyValueBatch);
            }
            return null;
        }
        catch (CmsApiException localCmsApiException)
        {
            // Covers CMS failures from issueUdid and issueCmsToken; profile errors were already
            // thrown above as LineAtExceptions.
            throw new LineAtException(localCmsApiException);
        }
    }
}
