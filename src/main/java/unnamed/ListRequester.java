/*
 * Sends the nearby search through pooled ListApi clients, using the same invoke, send, receive and
 * release pattern as AccountRequester. A ServiceException goes through handleServerError and a
 * ClientException goes through onStreamError, and both are rethrown. The constructor is protected
 * on a final class, so only this package can create instances.
 */
package unnamed;

import java.util.List;

public final class ListRequester extends BaseRequester
{
    @Override
    protected final void release(int i)
    {
        ThriftObjectPool.getInstance().releaseListApi(i);
    }

    @Override
    protected final ThriftClientBase createTask(int i)
    {
        return ThriftObjectPool.getInstance().acquireListApi(i, config);
    }

    public final List searchNearby(GeoProvider provider, String locale, String scrtch, double d, double d1, int i)
        throws ServiceException, ClientException
    {
        // The id is taken before invoke, so the finally block releases it even when invoke throws
        // because requests are blocked. The arguments are passed through in their given order.
        int id = ThriftObjectPool.getInstance().nextId();
        List res = null;
        try {
            ListApi c = (ListApi) invoke(id);
            c.sendNearbySearch(provider, locale, scrtch, d, d1, i);
            res = c.receiveNearbySearch();
        } catch(ServiceException ex1) {
            handleServerError(ex1);
            throw ex1;
        } catch(ClientException ex2) {
            onStreamError(ex2);
            throw ex2;
        } finally {
            ThriftObjectPool.getInstance().releaseListApi(id);
        }
        
        return res;

    }

    protected ListRequester(TalkRequestType type)
    {
        super(type);
    }
}
