/*
 * Switches the active account by recording its mid and making the separate account process serve
 * it, restarting that process when needed. switchAccount binds a RemoteServiceConnection through
 * LineAtAccountContextService and asks which mid the process currently holds. A match triggers
 * performRemoteAction. A mismatch with error code 0, or a remote failure, kills the process and
 * waits for a new pid, while a nonzero code aborts the switch. After a possible rebind it reads a
 * status that must map to no exception. Any failure clears LAST_SELECTED_MID; success clears the
 * switching flag and notifies the account list.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;

import com.linecorp.lineat.android.ProcessUtils;

import jp.quatenex.line.android.common.ApplicationHolder;

import lombok.SneakyThrows;

import unnamed.AbstractLineAtTask;
import unnamed.AccountSession;
import unnamed.CmsApiException;
import unnamed.AppSettingKey;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.SettingKey;

public final class SwitchAccountTask extends AbstractLineAtTask
{
    private final String mid;
    private final boolean shouldUpdateTab;


    public SwitchAccountTask(String mid, boolean shouldUpdateTab)
    {
        super();
        this.mid = mid;
        this.shouldUpdateTab = shouldUpdateTab;
    }

    @Override
    protected final Object execute2()
    {
        return switchAccount();
    }

    @SneakyThrows
    private Void switchAccount()
    {
        Context context = ApplicationHolder.getContext();
        // This is written before the remote work, and the outer catch resets it to null if
        // anything below fails.
        AccountSession.getSettings().putString(SettingKey.LAST_SELECTED_MID, mid);
        try
        {
            RemoteServiceConnection remoteServiceConnection = new RemoteServiceConnection();
            LineAtAccountContextService.bindAccountService(context, remoteServiceConnection);

            // accountId holds the error code from the remote side (0 means none), accountPid holds
            // the pid read when the process was killed, and flag records whether a restart is
            // needed.
            int accountId = 0;
            int accountPid;
            boolean flag;
            try
            {
                String currentAccountId = remoteServiceConnection.fetchAccountId();
                if(currentAccountId != null && currentAccountId.equals(mid))
                {
                    remoteServiceConnection.performRemoteAction();
                    accountId = 0;
                    accountPid = 0;
                    flag = false;
                }
                else
                {
                    // A nonzero code skips the restart and is turned into an exception right after
                    // this block.
                    accountId = remoteServiceConnection.fetchErrorCode();
                    if(accountId == 0)
                    {
                        // the account process has to be restarted
                        accountPid = ProcessUtils.killAccountProcess();
                        flag = true;
                    }
                    else
                    {
                        accountPid = 0;
                        flag = false;
                    }
                }
            }
            catch(Exception exception)
            {
                // Any failure while talking to the bound service is handled like a mismatch with
                // code 0: the process is killed and restarted.
                accountPid = ProcessUtils.killAccountProcess();
                flag = true;
            }

            if(accountId != 0)
            {
                unbindQuietly(context, remoteServiceConnection);
                // The connection is released before the exception built from the code is thrown.
                throw LineAtAccountContextService.createAccountInfo(accountId);
            }

            if(flag)
            {
                unbindQuietly(context, remoteServiceConnection);
                // wait until the account process runs under a new pid
                boolean flag1 = false;
                // Polls up to 10 times at 50 ms, about 500 ms in all; a negative pid, or one
                // different from the killed pid, counts as restarted.
                for(int i = 0; i < 10; i++)
                {
                    Thread.sleep(50L);
                    int j = ProcessUtils.getAccountPid();
                    if(j < 0 || accountPid != j)
                    {
                        flag1 = true;
                        break;
                    }
                }
                // One last read follows the loop; if the old pid is still there, the process is
                // killed again and the switch fails.
                if(!flag1)
                {
                    int i = ProcessUtils.getAccountPid();
                    if(!(i < 0 || accountPid != i))
                    {
                        ProcessUtils.killAccountProcess();
                        throw new LineAtException(CmsErrorType.FAILED_TO_REBOOT_ACCOUNT_PROCESS);
                    }
                }
                // A new connection object is bound because the first one was unbound above.
                remoteServiceConnection = new RemoteServiceConnection();
                LineAtAccountContextService.bindAccountService(context, remoteServiceConnection);
            }

            int statusCode;
            try
            {
                // The connection is unbound whether or not fetchStatus throws.
                statusCode = remoteServiceConnection.fetchStatus();
            }
            finally
            {
                try
                {
                    context.unbindService(remoteServiceConnection);
                }
                catch(Throwable throwable)
                {
                    // unbinding failures are ignored
                }
            }

            // createAccountInfo returns null for a status that needs no error; anything else kills
            // the process and is reported as a failed reboot, with the status exception as cause.
            LineAtException lineatexception = LineAtAccountContextService.createAccountInfo(statusCode);
            if(lineatexception != null)
            {
                ProcessUtils.killAccountProcess();
                throw new LineAtException(CmsErrorType.FAILED_TO_REBOOT_ACCOUNT_PROCESS, lineatexception);
            }
        }
        catch(Exception exception)
        {
            // Every exception thrown inside the try, including the failed-reboot ones, passes
            // here, so the selection is cleared before the exception goes out. A LineAtException
            // is rethrown unchanged, a CmsApiException is wrapped with its own error type, and
            // anything else, such as an interrupted sleep, becomes INTERNAL.
            AccountSession.getSettings().putString(SettingKey.LAST_SELECTED_MID, null);
            if(exception instanceof LineAtException)
            {
                throw (LineAtException)exception;
            }
            if(exception instanceof CmsApiException)
            {
                throw new LineAtException(((CmsApiException)exception).errorType, exception);
            }
            throw new LineAtException(CmsErrorType.INTERNAL, exception);
        }

        // On success only, the stored main tab for this mid is removed when requested.
        if(shouldUpdateTab)
        {
            AccountSession.getAppSettings().removeValue(mid, AppSettingKey.APP_MAIN_TAB_ID);
        }

        AccountSession.getSettings().putBoolean(SettingKey.IS_SWITCHING_LINE_AT_ACCOUNT, false);
        AccountSession.getAccountListNotifier().notifyChanged();

        return null;
    }

    /**
     * Used on the paths where the connection must be released before throwing or rebinding.
     */
    private static void unbindQuietly(Context context, RemoteServiceConnection connection)
    {
        try
        {
            context.unbindService(connection);
        }
        catch(Throwable throwable)
        {
            // unbinding failures are ignored
        }
    }

}
