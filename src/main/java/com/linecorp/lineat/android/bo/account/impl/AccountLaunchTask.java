/*
 * Resets one account's launch state and then leaves the current screen. It clears the last
 * selected mid, passes a list of init flags and the main tab id to the app settings under the
 * account key, and clears the account's sync time, auth E code and result code. It then resets the
 * account context. Finally it either starts the logout screen from a live Activity and kills the
 * account process, or restarts the whole app.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.app.Activity;
import android.content.Context;

import com.linecorp.lineat.android.ProcessUtils;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.AccountService;
import unnamed.ServiceErrorCode;
import unnamed.SettingKey;

public final class AccountLaunchTask extends AbstractLineAtTask
{
    private final String accountKey;
    /**
     * Held weakly so the task does not keep the Activity from being collected; get may therefore
     * return null.
     */
    private Reference contextRef;

    @Override
    protected final Object execute2()
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(SettingKey.LAST_SELECTED_MID);
        AppContext.getSettingsStore().removeAll(localArrayList);
        ArrayList localArrayList2 = new ArrayList();
        localArrayList2.add(AppSettingKey.INIT_ALL_STICON_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_CONTACT_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_DEFAULT_STICKER_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_DEFAULT_STICON_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_DEVICE_INFO_LAST_APP_VERSION);
        localArrayList2.add(AppSettingKey.INIT_DEVICE_INFO_STR);
        localArrayList2.add(AppSettingKey.INIT_IS_NEED_TO_NOTIFY_REGISTRATION_COMPLETE);
        localArrayList2.add(AppSettingKey.INIT_PROFILE_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_CONFIGURATION_IS_FINISHED);
        localArrayList2.add(AppSettingKey.INIT_SETTING_IS_FINISHED);
        localArrayList2.add(AppSettingKey.APP_MAIN_TAB_ID);
        // Passed to putList keyed by accountKey. Unlike the list in
        // AccountPreferenceCache.refreshCmsTokens, this one also holds APP_MAIN_TAB_ID.
        AppContext.getAppSettings().putList(this.accountKey, localArrayList2);
        AccountService localChatStore = AppContext.getAccountService();
        localChatStore.clearLastSyncedTime(this.accountKey);
        localChatStore.saveAuthECode(this.accountKey, (String)null, -1L);
        localChatStore.saveResultCode(this.accountKey, (ServiceErrorCode)null, -1L);
        LineAtAccountContextService.resetAccountState();
        Context localContext = (Context)this.contextRef.get();
        // A collected Context reads as null and fails this check, as does a non-Activity Context,
        // so both fall through to restartApp.
        if ((localContext instanceof Activity))
        {
            Activity localActivity = (Activity)localContext;
            // A finishing Activity is treated like a missing one and also leads to restartApp.
            if (!localActivity.isFinishing())
            {
                LineAtLaunchActivity.startLogout(localActivity);
                ProcessUtils.killAccountProcess();
                return null;
            }
        }
        ProcessUtils.restartApp();
        return null;
    }

    public AccountLaunchTask(String paramString, Context paramContext)
    {
        this.accountKey = paramString;
        this.contextRef = new WeakReference(paramContext);
    }
}
