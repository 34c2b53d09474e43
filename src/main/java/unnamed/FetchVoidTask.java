/*
 * Runs DataService.runRequest through CallTask and returns null, so the callback's onSuccess
 * always receives null. Failures are reported and the request is finished by the base class.
 */
package unnamed;

final class FetchVoidTask extends CallTask
{
    final RequestManager requestManager;
    final DataService service;

    FetchVoidTask(RequestManager manager, int requestId, TalkServiceCallback callback, DataService service)
    {
        super(manager, requestId, callback);
        requestManager = manager;
        this.service = service;
    }

    @Override
    protected final Object execute()
    {
        service.runRequest();
        return null;
    }
}
