/*
 * Token-refreshing task whose call is the wrapped service's prepareRegistration, using whatever
 * token the refresh step last stored.
 */
package unnamed;

final class PrepareRegisterTask extends CmsRefreshTask {
    final RetryingCmsService service;

    PrepareRegisterTask(final RetryingCmsService service, final String token, final String taskName) {
        super(service, token, taskName);
        this.service = service;
    }

    @Override
    public final Object getResult() {
    	return (this.service.delegate == null) ? null : this.service.delegate.prepareRegistration(this.getToken());
    }
}
