/*
 * Logs the account out of CMS and the channel, then removes stored tokens and settings and nulls
 * the EAT column. It resets the account context, refreshes and starts the service control, and by
 * default restarts the app. Callers set ignoreServerErrors or skipRedirect on the instance before
 * it runs; both return the task for chaining.
 */
package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractLineAtTask;
import unnamed.AccountTable;
import unnamed.AppContext;
import unnamed.CmsApiException;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.CmsErrorType;
import unnamed.FieldValue;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.ServiceControl;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;
import unnamed.SettingKey;
import unnamed.SettingsStore;

public final class AccountLogoutTask extends AbstractLineAtTask
{
    /**
     * When set, CMS logout failures and service control failures are swallowed; channel logout
     * failures still abort the task.
     */
    private boolean serverErrorsIgnored;
    private boolean redirectSkipped;

    @Override
    protected final Object execute2()
        throws LineAtException
    {
        return performLogout();
    }

    /**
     * Must be called before the task runs, because performLogout reads the flag as each step
     * fails.
     */
    public final AccountLogoutTask ignoreServerErrors()
    {
        this.serverErrorsIgnored = true;
        return this;
    }

    public final AccountLogoutTask skipRedirect()
    {
        this.redirectSkipped = true;
        return this;
    }

    private Void performLogout()
        throws LineAtException
    {
        SettingsStore localSettingsStore = AppContext.getSettingsStore();
        try
        {
            LineAtCmsServiceHolder.getService().logout(localSettingsStore.getAccessToken(), localSettingsStore.getString(SettingKey.UDID)).execute();
        }
        catch (CmsApiException localCmsApiException)
        {
            // Rethrows only when errors are not ignored and the status is 0 or below. Example:
            // status 500 continues the logout even without the flag, while status 0 throws unless
            // ignoreServerErrors was called.
            if ((!this.serverErrorsIgnored) && (localCmsApiException.httpStatusCode <= 0))
                throw new LineAtException(localCmsApiException);
        }
        try
        {
            // get waits for the channel logout. Any failure becomes CHANNEL_LOGOUT_ERROR whatever
            // the flags are.
            ServiceLocator.getInstance().getChannelService().logout().get();
        }
        catch (Throwable localThrowable)
        {
            throw new LineAtException(CmsErrorType.CHANNEL_LOGOUT_ERROR, localThrowable);
        }
        ArrayList localArrayList1 = new ArrayList();
        localArrayList1.add(SettingKey.CMS_ACCESS_TOKEN);
        localArrayList1.add(SettingKey.CMS_REFRESH_TOKEN);
        localArrayList1.add(SettingKey.REGION_CODE);
        localArrayList1.add(SettingKey.NOTICE_UNREAD_COUNT);
        localArrayList1.add(SettingKey.UDID);
        localArrayList1.add(SettingKey.LAST_SELECTED_MID);
        localArrayList1.add(SettingKey.USER_LANGUAGE_CODE);
        localArrayList1.add(SettingKey.REGION_CODE_TIMESTAMP);
        // UDID is removed as well, so the next AccountInitTask issues both a new UDID and a new
        // CMS token.
        localSettingsStore.removeAll(localArrayList1);
        List localList = FieldValue.builder().put(AccountTable.EAT, null).getPairs();
        ServiceRegistry.getSyncService().existsAll(DatabaseManager.getWritableDatabase(DbType.COMMON_MAIN), localList);
        LineAtAccountContextService.resetAccountState();
        ServiceControl localServiceControl = AppContext.getServiceControl();
        try
        {
            // refresh is awaited to completion before start begins.
            localServiceControl.refresh().await();
        }
        catch (LineAtException localLineAtException3)
        {
            if (!this.serverErrorsIgnored)
                throw localLineAtException3;
        }
        try
        {
            localServiceControl.start().await();
        }
        catch (LineAtException localLineAtException1)
        {
            if (!this.serverErrorsIgnored)
                throw localLineAtException1;
        }
        // Without skipRedirect the app restarts as the last step, after all storage has been
        // cleared.
        if (!this.redirectSkipped)
            ProcessUtils.restartApp();
        return null;
    }
}
