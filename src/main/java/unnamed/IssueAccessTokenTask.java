/*
 * Token-refreshing task whose call is the wrapped service's authenticateLineToken, given the
 * current token plus the two strings fixed at construction. After a refresh, getToken holds the
 * new CMS access token.
 */
package unnamed;

final class IssueAccessTokenTask extends CmsRefreshTask {
    final RetryingCmsService service;
    final String first;
    final String second;

    IssueAccessTokenTask(final RetryingCmsService service, final String token, final String taskName, final String first, final String second) {
        super(service, token, taskName);
        this.service = service;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object getResult() {
    	return (this.service.delegate == null) ? null : this.service.delegate.authenticateLineToken(this.getToken(), this.first, this.second);
    }
}
