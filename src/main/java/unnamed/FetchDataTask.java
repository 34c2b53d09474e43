/*
 * Runs DataService.fetchData through CallTask, which passes the result to the callback, reports
 * failures and finishes the request. requestManager repeats the manager given to the base class.
 */
package unnamed;

final class FetchDataTask extends CallTask
{
    final RequestManager requestManager;
    final DataService service;

    FetchDataTask(RequestManager manager, int requestId, TalkServiceCallback callback, DataService service)
    {
        super(manager, requestId, callback);
        requestManager = manager;
        this.service = service;
    }

    @Override
    protected final Object execute()
    {
        return service.fetchData();
    }
}
