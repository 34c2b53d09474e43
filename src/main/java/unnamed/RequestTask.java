/*
 * Runs on a pool thread for requestAsync and repeats the synchronous send path without the denial
 * check. It gets a connection type, records the compact message count, gets a connection from
 * ConnectionCache and sends the request. A missing connection type and any Exception thrown along
 * the way are both passed to the request's onError instead of leaving run.
 */
package unnamed;

final class RequestTask implements Runnable
{
    final HttpClientRequest request;

    final RequestManager manager;

    RequestTask(RequestManager manager, HttpClientRequest request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run()
    {
        try
        {
            ServiceEndpoint endpoint = this.request.getServiceEndpoint();
            boolean longPollingAllowed;
            longPollingAllowed = RequestManager.isLongPollingAllowed(this.request);
            ConnectionType connectionType = ConnectionFactory.getInstance().getConnectionType(longPollingAllowed, endpoint);

            if (connectionType != null)
            {
                this.manager.setCompactMessageCount(endpoint, connectionType.getCompactMessageCount());
                Connection connection = ConnectionCache.getInstance().getConnection(connectionType, endpoint);
                connection.sendRequest(this.request);
            }
            else
            {
                this.request.onError(new NoConnectionException("connectionType is null."));
            }
        }
        catch (Exception ex)
        {
            this.request.onError(ex);
        }
    }
}
