/*
 * Cookie-issuing task whose call is the wrapped service's getTopCms, sent with the cookie that
 * ServiceTokenTask's execute step stored as the token.
 */
package unnamed;

final class MoreTabMenuTask extends ServiceTokenTask {
    final RetryingCmsService service;

    MoreTabMenuTask(final RetryingCmsService service, final String token, final String channelId, final String taskName) {
        super(service, token, channelId, taskName);
        this.service = service;
    }
    
    @Override
    public final Object getResult() {
    	return (this.service.delegate == null) ? null : this.service.delegate.getTopCms(this.getToken());
    }
}
