/*
 * Runs DataService.fetchKey through CallTask, which passes the result to the callback, reports
 * failures and finishes the request. requestManager repeats the manager given to the base class.
 */
package unnamed;

final class FetchKeyTask extends CallTask
{
    final RequestManager requestManager;
    final DataService service;

    FetchKeyTask(RequestManager manager, int requestId, TalkServiceCallback callback, DataService service)
    {
        super(manager, requestId, callback);
        requestManager = manager;
        this.service = service;
    }

    @Override
    protected final Object execute()
    {
        return service.fetchKey();
    }
}
