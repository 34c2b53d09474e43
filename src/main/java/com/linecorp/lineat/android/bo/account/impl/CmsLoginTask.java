package com.linecorp.lineat.android.bo.account.impl;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.SettingKey;

/**
 * Stores the session that the sign-in returned, which makes the next launch a signed-in one.
 */
final class CmsLoginTask extends AbstractLineAtTask {
    private final String accessToken;

    CmsLoginTask(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    protected final Object execute2() {
        AppContext.getSettingsStore().putString(SettingKey.CMS_ACCESS_TOKEN, accessToken);
        return null;
    }
}
