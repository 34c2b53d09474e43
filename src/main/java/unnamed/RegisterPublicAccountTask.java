/*
 * Token-refreshing task whose call is the wrapped service's registerAccount, given the current
 * token and the seven account fields fixed at construction.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

final class RegisterPublicAccountTask extends CmsRefreshTask {
	final RetryingCmsService service;
	final String name;
	final String description;
	final LineAtAccountCategory category;
	final LineAtAccountCategory subCategory;
	final String countryCode;
	final String language;
	final boolean searchable;

    RegisterPublicAccountTask(final RetryingCmsService service, final String token, final String taskName, final String name, final String description, final LineAtAccountCategory category, final LineAtAccountCategory subCategory, final String countryCode, final String language, final boolean searchable) {
        super(service, token, taskName);
        this.service = service;
        this.name = name;
        this.description = description;
        this.category = category;
        this.subCategory = subCategory;
        this.countryCode = countryCode;
        this.language = language;
        this.searchable = searchable;
    }
    
    @Override
    public final Object getResult() {
    	// Fields are forwarded in constructor order. After a refresh, getToken is the new access
    	// token rather than the one given at construction.
    	return (this.service.delegate == null) ? null : this.service.delegate.registerAccount(this.getToken(), this.name, this.description, this.category, this.subCategory, this.countryCode, this.language, this.searchable);
    }
}
