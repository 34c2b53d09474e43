/*
 * Token-refreshing task whose call is the wrapped service's logout with the two strings fixed at
 * construction. The task's token is never sent, so a refresh only rewrites the stored tokens.
 */
package unnamed;

final class LogoutTask extends CmsRefreshTask {
	final RetryingCmsService service;
	final String first;
	final String second;

	LogoutTask(final RetryingCmsService service, final String token, final String taskName, final String first, final String second) {
		super(service, token, taskName);
		this.service = service;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object getResult() {
		return (this.service.delegate == null) ? null : this.service.delegate.logout(this.first, this.second);
	}
}
