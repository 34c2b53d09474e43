package com.linecorp.lineat.android.bo.account.impl;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;

final class UpdateAccountTask extends AbstractLineAtTask
{
    private final String key;
    private final String value;
    
    public UpdateAccountTask(final String key, final String value) {
        super();
        this.key = key;
        this.value = value;
    }
    
    /**
     * Writes through the provider's bootstrap, with no process check and no readiness wait. The
     * provider must be an AccountProviderImpl. The result is always null.
     */
    @Override
    protected final Object execute2() {
        ((AccountProviderImpl)AppContext.getAccountService().getAccountProvider()).bootstrap.updateAccount(this.key, this.value);
        return null;
    }
}
