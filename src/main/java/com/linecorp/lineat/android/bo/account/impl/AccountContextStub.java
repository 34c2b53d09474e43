/*
 * Binder-side account interface that forwards to the app's account service and turns outcomes into
 * integer codes: 0 on success, otherwise a CmsErrorType code. RemoteServiceConnection calls these
 * methods through the interface proxy.
 */
package com.linecorp.lineat.android.bo.account.impl;

import unnamed.ServerException;
import unnamed.ClientException;
import unnamed.AppContext;
import unnamed.IAccountContextStub;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.ApiRuntimeException;
import jp.quatenex.line.android.service.push.PushManager;

final class AccountContextStub extends IAccountContextStub
{
    final LineAtAccountContextService service;

    AccountContextStub(LineAtAccountContextService svc)
    {
        this.service = svc;
    }

    @Override
    public final String getMid()
    {
        return AppContext.getAccountService().getCurrentMid();
    }

    /**
     * Blocks until the provider's bootstrap result is ready. ApiRuntimeException maps to the
     * not-found code, and a LineAtException maps to its own error type's code.
     */
    @Override
    public final int checkAccount()
    {
        try
        {
            AppContext.getAccountService().getAccountProvider().awaitResult();
            return 0;
        }
        catch (ApiRuntimeException localApiRuntimeException) {
            return CmsErrorType.NOT_FOUND_LINE_AT_ACCOUNT.code;
        }
        catch (LineAtException localLineAtException) {
            return localLineAtException.errorType.code;
        }
    }

    @Override
    public final void start()
    {
        AppContext.getAccountService().getAccountProvider().start();
    }

    /**
     * Server errors map to SERVER_ERROR and client errors to NETWORK; any other exception
     * propagates to the caller.
     */
    @Override
    public final int registerPush()
    {
        try
        {
            PushManager.getInstance();
            PushManager.registerAll();
            return 0;
        }
        catch (ServerException localServerException) {
            return CmsErrorType.SERVER_ERROR.code;
        }
        catch (ClientException localClientException) {
            return CmsErrorType.NETWORK.code;
        }
    }
}
