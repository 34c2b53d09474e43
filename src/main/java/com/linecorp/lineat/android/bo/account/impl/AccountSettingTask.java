/*
 * Background task that writes one setting key and value through the worker session of the current
 * account context and yields no result.
 */
package com.linecorp.lineat.android.bo.account.impl;

import unnamed.AppContext;
import unnamed.AsyncBoTask;
import unnamed.UserSettings;

final class AccountSettingTask extends AsyncBoTask {
    private final String key;
    private final String value;

    @Override
    protected final Object doWork() {
        // The cast below needs the account context to be a LineAtAccountContext, since only that
        // class exposes the worker session.
        UserSettings context = AppContext.getAccountBo().getAccountContext();
        ((LineAtAccountContext) context).worker.updateSetting(this.key, this.value);
        return null;
    }

    public AccountSettingTask(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

}
