/*
 * Registers an account with the CMS service, records it in the local COMMON_MAIN database, and
 * then optionally uploads its profile image. execute2 delegates to register. register first checks
 * that an access token and UDID are stored, then sends the registration request. It uses the
 * returned PublicAccountDetail to update or insert the local row for the returned mid inside one
 * transaction, with existsInDb choosing between the two paths. Only after that transaction ends
 * does it try the image upload, whose outcome is reported in the RegistrationResult alongside the
 * mid rather than failing the task.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.PublicAccountDetail;

import unnamed.AbstractLineAtTask;
import unnamed.AccountDao;
import unnamed.AccountSession;
import unnamed.AccountTable;
import unnamed.AgeType;
import unnamed.AgeVerifier;
import unnamed.CmsApiException;
import unnamed.AppSettingKey;
import unnamed.CmsFuture;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.CmsErrorType;
import unnamed.FieldValue;
import unnamed.LineAtCmsService;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.RegistrationResult;
import unnamed.ServiceRegistry;
import unnamed.SettingKey;
import unnamed.SettingsStore;

public final class AccountRegistrationTask extends AbstractLineAtTask
{
    /**
     * These fields are set once by the constructor and read by register and uploadProfileImage;
     * imageUri may be null or empty, which skips the upload.
     */
    private final String accountMid;
    private final String accountName;
    private final LineAtAccountCategory category;
    private final LineAtAccountCategory subCategory;
    private final String imageUri;
    private final String nickname;
    /**
     * When false, the age flag sent to the server is true whatever the user's age type is.
     */
    private final boolean checkOver18;

    /**
     * In the parameter list nickname comes before imageUri, unlike the field order.
     */
    public AccountRegistrationTask(String accountMid, String accountName,
    		LineAtAccountCategory category, LineAtAccountCategory subCategory,
    		String nickname, String imageUri, boolean checkOver18)
    {
        super();

        this.accountMid = accountMid;
        this.accountName = accountName;
        this.category = category;
        this.subCategory = subCategory;
        this.imageUri = imageUri;
        this.nickname = nickname;
        this.checkOver18 = checkOver18;
    }

    @Override
    protected final Object execute2() throws LineAtException
    {
        return register();
    }

    /**
     * Returns the registered account's mid and whether the profile image upload succeeded; CMS
     * errors surface as a LineAtException wrapping the CmsApiException.
     */
    private RegistrationResult register() throws LineAtException
    {
        SQLiteDatabase database = null;
        PublicAccountDetail lineatregisterResult = null;

        SettingsStore settingStore = AccountSession.getSettings();
        String accessToken = settingStore.getAccessToken();
        String udid = settingStore.getString(SettingKey.UDID);
        // Both credentials are required before any network request, and a missing one is reported
        // as an expired token.
        if(accessToken == null || udid == null)
        {
            throw new LineAtException(CmsErrorType.SERVER_CMS_TOKEN_EXPIRED);
        }

        LineAtCmsService lineatcmsService = LineAtCmsServiceHolder.getService();
        try
        {
            boolean ageFlag = false;
            // ageFlag is true when no over-18 check is asked for or when the user's age type is
            // OVER18; with checkOver18 true and any other age type, false is sent.
            if(!checkOver18 || AgeVerifier.getUserAgeType() == AgeType.OVER18)
            {
                ageFlag = true;
            }
            CmsFuture cmsfuture = lineatcmsService.registerAccount(accessToken, accountMid, accountName, category, subCategory, udid, nickname, ageFlag);
            // The future's result is cast to PublicAccountDetail, whose commonInfo, accessToken
            // and appId fill the local row below.
            lineatregisterResult = (PublicAccountDetail)cmsfuture.getResult();
        }
        catch(CmsApiException apiException2)
        {
            throw new LineAtException(apiException2);
        }

        database = DatabaseManager.getDatabase(DbType.COMMON_MAIN);
        try
        {
            // The existence check and the update or insert share one transaction; an exception
            // before setTransactionSuccessful leaves endTransaction to roll the write back.
            database.beginTransaction();
            AccountDao dao = ServiceRegistry.getSyncService();
            // The mid returned by the server, not the constructor's accountMid, keys both the
            // lookup and the write.
            boolean exists = existsInDb(database, dao, lineatregisterResult.commonInfo.mid);
            if(exists)
            {
                // An existing row keeps its order and gets the new display name, access token and
                // ids, with ownership set to true and suspension to false.
                dao.existsForMid(database, lineatregisterResult.commonInfo.mid,
                        FieldValue.builder().add(AccountTable.DISPLAY_NAME, accountName)
                        .add(AccountTable.EAT, lineatregisterResult.accessToken)
                        .add(AccountTable.BIZ_ID, lineatregisterResult.commonInfo.bizId)
                        .add(AccountTable.C_ID, lineatregisterResult.commonInfo.cid)
                        .add(AccountTable.APP_ID, lineatregisterResult.appId)
                        .add(AccountTable.USER_IS_OWNER, Boolean.valueOf(true))
                        .add(AccountTable.IS_SUSPENDED, Boolean.valueOf(false))
                        .getPairs());
            }
            else
            {
                // incrementOrderNums runs first so that the new row can then be written with
                // ORDER_NUM 1.
                dao.incrementOrderNums(database);
                dao.insertForMid(database, lineatregisterResult.commonInfo.mid,
                FieldValue.builder().add(AccountTable.ORDER_NUM, Integer.valueOf(1))
                    .add(AccountTable.DISPLAY_NAME, accountName)
                    .add(AccountTable.EAT, lineatregisterResult.accessToken)
                    .add(AccountTable.BIZ_ID, lineatregisterResult.commonInfo.bizId)
                    .add(AccountTable.C_ID, lineatregisterResult.commonInfo.cid)
                    .add(AccountTable.APP_ID, lineatregisterResult.appId)
                    .add(AccountTable.USER_IS_OWNER, Boolean.valueOf(true))
                    .add(AccountTable.IS_SUSPENDED, Boolean.valueOf(false))
                    .getPairs());
            }
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }

        // Everything below runs after the database commit, so an upload failure never undoes the
        // stored account.
        String mid = lineatregisterResult.commonInfo.mid;
        AccountSession.getAppSettings().hasValueIn(mid, AppSettingKey.INIT_IS_NEED_TO_NOTIFY_REGISTRATION_COMPLETE);
        boolean uploadProfileImage = uploadProfileImage(mid);

        RegistrationResult regresult = new RegistrationResult(mid, uploadProfileImage);
        return regresult;
    }

    /**
     * Returns true only when imageUri is non-empty and the upload's await completes without a
     * LineAtException; a null or empty URI returns false without any request.
     */
    private boolean uploadProfileImage(String mid)
    {
        boolean uploadProfileImage = false;
        if(!TextUtils.isEmpty(imageUri))
        {
            Uri imageURI = Uri.parse(imageUri);
            try
            {
                AccountSession.getProfileService().uploadProfileImage(mid, imageURI).await();
                uploadProfileImage = true;
            }
            catch(LineAtException lineatexception)
            {
                uploadProfileImage = false;
            }
        }
        return uploadProfileImage;
    }

    /**
     * Returns false when the DAO gives no cursor or an empty one, and true when at least one row
     * matches; the cursor is closed whenever one was returned.
     */
    private static boolean existsInDb(SQLiteDatabase database, AccountDao dao, String mid)
    {
        // Starting at true means any exception from the query sends register down the update path.
        boolean result = true;
        Cursor cursor = null;
        try
        {
            cursor = dao.queryByMid(database, mid);
            if(cursor == null)
            {
                return false;
            }
            if(cursor.getCount() <= 0)
            {
                result = false;
            }
        }
        catch(Throwable throwable)
        {
            // a failed query leaves the account treated as existing
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }

}
