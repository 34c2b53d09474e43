/*
 * Token-refreshing task whose call is the wrapped service's measure, given the mid fixed at
 * construction. The refreshed token is stored but never sent.
 */
package unnamed;

final class TrackingInfoTask extends CmsRefreshTask {
    final RetryingCmsService service;
    final String mid;

    TrackingInfoTask(final RetryingCmsService service, final String token, final String taskName, final String mid) {
        super(service, token, taskName);
        this.service = service;
        this.mid = mid;
    }

    @Override
    public final Object getResult() {
    	return (this.service.delegate == null) ? null : this.service.delegate.measure(this.mid);
    }
}
