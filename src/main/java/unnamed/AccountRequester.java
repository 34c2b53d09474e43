/*
 * Sends account requests to the server and returns their replies. Each public method takes a
 * request id from ThriftObjectPool and gets a pooled AccountApi client through
 * BaseRequester.invoke. It then sends the request, reads the reply and releases the id in a
 * finally block. A ServiceException goes through handleServerError and a ClientException goes
 * through onStreamError, and both are then rethrown unchanged. Some calls also send the SIM
 * country from getSimCountry.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class AccountRequester extends BaseRequester
{
    /**
     * BaseRequester.invoke calls this only when requests are not blocked or when config bypasses
     * the block. The client is keyed by the request id and built with this requester's config.
     */
    @Override
    protected final ThriftClientBase createTask(int i)
    {
        return ThriftObjectPool.getInstance().acquireAccountApi(i, config);
    }

    /**
     * BaseRequester.dispatchError uses this to return the client. The public methods here release
     * through the pool directly in their finally blocks instead.
     */
    @Override
    protected final void release(int i)
    {
        ThriftObjectPool.getInstance().releaseAccountApi(i);
    }

    /**
     * Returns the SIM country ISO code in upper case, or an empty string when no TelephonyManager
     * is available, so callers get a string rather than null.
     */
    private static String getSimCountry()
    {
        String s = null;
        TelephonyManager tm = (TelephonyManager)ApplicationHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null)
            s = tm.getSimCountryIso().toUpperCase();
        if(s == null)
            return "";
        return s;
    }

    /**
     * Sends accountType, flags and schemaname together with the SIM country, then waits for the
     * reply. Nothing is returned on success, and any failure reaches the caller after error
     * handling.
     */
    public final void submitAccount(String accountType, long flags, String schemaname)
        throws ServiceException, ClientException
    {

        String simc = AccountRequester.getSimCountry();
        // The id is taken before invoke so that the finally block can release it even when invoke
        // throws because requests are blocked.
        int id = ThriftObjectPool.getInstance().nextId();
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendSubmitAccount(accountType, flags, schemaname, simc);
            // The reply is read even though nothing is returned, so the exchange is complete
            // before the client goes back to the pool.
            c.receiveSubmitAccount();
        } catch(ServiceException ex) {
            // handleServerError may clear the token, close connections or show an error screen.
            // The exception is then rethrown so the caller still sees it.
            handleServerError(ex);
            throw ex;
        } catch(ClientException ex1) {
            // onStreamError does nothing here because this class does not override it. The
            // exception is rethrown either way.
            onStreamError(ex1);
            throw ex1;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }
        
   
    }

    /**
     * This method declares no checked exceptions. The outer catch rethrows every Throwable through
     * sneakyThrow, so a ServiceException or ClientException still reaches the caller as the same
     * object, just undeclared.
     */
    public final RecordResult queryRecord(long l, String s)
    {
        try {
            RecordResult res = null;
            String s1 = AccountRequester.getSimCountry();
            int id = ThriftObjectPool.getInstance().nextId();
            try {
                AccountApi c = (AccountApi) invoke(id);
                c.sendQueryRecord(l, s, s1);
                res = c.receiveQueryRecord();
            } catch(ServiceException ex1) {
                handleServerError(ex1);
                throw ex1;
            } catch(ClientException ex2) {
                onStreamError(ex2);
                throw ex2;
            } finally {
                ThriftObjectPool.getInstance().releaseAccountApi(id);
            }
            return res;
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes both strings straight through, without the SIM country that submitAccount,
     * queryRecord, fetchStatus and fetchEntry add.
     */
    public final AccountDetail fetchDetail(String s, String s1)
        throws ServiceException, ClientException
    {
        int id = ThriftObjectPool.getInstance().nextId();
        AccountDetail rc = null;
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendFetchDetail(s, s1);
            rc = c.receiveFetchDetail();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }
        return rc;
    }

    /**
     * Follows the same send, receive and release pattern as fetchDetail, with an extra long
     * argument and no SIM country.
     */
    public final AccountSummary fetchSummary(String s, String s1, long l)
        throws ServiceException, ClientException
    {
        int id = ThriftObjectPool.getInstance().nextId();
        AccountSummary res = null;
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendFetchSummary(s, s1, l);
            res = c.receiveFetchSummary();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }
        return res;

    }

    /**
     * The SIM country is sent third, between s and s1, not last as in submitAccount and
     * queryRecord.
     */
    public final AccountStatus fetchStatus(long l, String s, String s1)
        throws ServiceException, ClientException
    {
        String simc = AccountRequester.getSimCountry();
        int id = ThriftObjectPool.getInstance().nextId();
        AccountStatus res = null;
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendFetchStatus(l, s, simc, s1);
            res = c.receiveFetchStatus();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }
        
        return res;

    }

    /**
     * Returns the same AccountDetail type as fetchDetail, but the request is keyed by a long and
     * carries the SIM country.
     */
    public final AccountDetail fetchEntry(long l, String s)
        throws ServiceException, ClientException
    {
        String simc = AccountRequester.getSimCountry();
        int id = ThriftObjectPool.getInstance().nextId();
        AccountDetail res = null;
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendFetchEntry(l, s, simc);
            res = c.receiveFetchEntry();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }

        return res;
    }

    public final long fetchTimestamp(long l, String s)
        throws ServiceException, ClientException
    {
        int id = ThriftObjectPool.getInstance().nextId();
        // -1 is only an initializer. The value is returned only after receiveFetchTimestamp
        // assigns it, because every caught failure is rethrown.
        long res = -1L;
        try {
            AccountApi c = (AccountApi) invoke(id);
            c.sendFetchTimestamp(l, s);
            res = c.receiveFetchTimestamp();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseAccountApi(id);
        }
        return res;
    }

    /**
     * The constructor is protected on a final class, so only code in this package can create
     * instances. The request type becomes config, which decides in invoke whether a blocked state
     * is bypassed.
     */
    protected AccountRequester(TalkRequestType requesttype)
    {
        super(requesttype);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
