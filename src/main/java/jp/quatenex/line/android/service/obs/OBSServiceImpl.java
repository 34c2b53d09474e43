/*
 * Local service that forwards each ObsService call to one lazily created ObsDownloadManager,
 * registering itself as that manager's ObsStopCallback. Calls pass straight through under the
 * delegate method names shown. stopIfIdle stops the service when no manager exists or the manager
 * reports no active work.
 */
package jp.quatenex.line.android.service.obs;

import jp.quatenex.line.android.common.service.BaseLocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

import unnamed.ObsDownloadManager;

public class OBSServiceImpl extends BaseLocalService
    implements ObsService, ObsStopCallback
{
    private ObsDownloadManager client;

    @Override
    protected final LocalServiceBinder createBinder()
    {
        return new ObsServiceProvider(this);
    }

    @Override
    public final void stopIfIdle()
    {
        ObsDownloadManager localObsDownloadManager = client;
        int i = 0;
        if (localObsDownloadManager != null)
        {
            // Any count above zero keeps the service running; zero or a negative count stops it.
            int j = client.getActiveCount();
            i = 0;
            if (j > 0)
                i = 1;
        }
        if (i == 0)
            stopSelf();
    }

    private final ObsDownloadManager ensureClient()
    {
        // Created on first use by any service method, so a stopIfIdle call before that sees null
        // and stops.
        if (client == null)
        {
            client = new ObsDownloadManager();
            client.setListener(this);
        }
        return client;
    }

    @Override
    public final void startRequest(long paramLong, String paramString, ObsCompletionListener paramOBSApiListener)
    {
        ensureClient().queryDownloadStatus(paramLong, paramString, paramOBSApiListener);
    }

    @Override
    public final void startTransfer(long paramLong, String paramString1, String paramString2, String paramString3, ObsListener paramOBSListener)
    {
        ensureClient().startDownload(paramLong, paramString1, paramString2, paramString3, paramOBSListener);
    }

    @Override
    public final boolean isRunning(long paramLong)
    {
        // Returns whatever cancelDownload returns for this id.
        return ensureClient().cancelDownload(paramLong);
    }

    @Override
    public final boolean registerListener(long paramLong, ObsListener paramOBSListener)
    {
        // Returns the result of isTransferAllowed for this id and listener.
        return ensureClient().isTransferAllowed(paramLong, paramOBSListener);
    }

    @Override
    public final void watchRequest(long paramLong, String paramString, ObsCompletionListener paramOBSApiListener)
    {
        ensureClient().deleteFile(paramLong, paramString, paramOBSApiListener);
    }
}
