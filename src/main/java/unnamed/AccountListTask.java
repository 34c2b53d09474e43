/*
 * Token-refreshing task whose call fetches the account list from the wrapped service, using
 * whatever token the refresh step last stored.
 */
package unnamed;

final class AccountListTask extends CmsRefreshTask {
    final RetryingCmsService service;

    AccountListTask(final RetryingCmsService service, final String token, final String taskName) {
        super(service, token, taskName);
        this.service = service;
    }

    @Override
    public final Object getResult() {
    	return (this.service.delegate == null) ? null : this.service.delegate.getAccountList(this.getToken());
    }
}
