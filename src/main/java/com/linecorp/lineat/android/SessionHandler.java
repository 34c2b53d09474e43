package com.linecorp.lineat.android;

import unnamed.AccountTable;
import unnamed.AppContext;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.FieldValue;
import unnamed.ServiceRegistry;
import unnamed.SettingKey;
import unnamed.TokenSource;

/**
 * Token source backed by the session's access token. It never reports expiry, and resetExpiry has
 * no effect; clearToken drops the stored session and the accounts' tokens (ones the server
 * refused), so the next start asks for a new sign-in and the account for a new token.
 */
final class SessionHandler implements TokenSource {

    final MainAppLifecycle owner;

    SessionHandler(MainAppLifecycle mainappinit) {
        super();
        owner = mainappinit;
    }

    @Override
    public final void clearToken() {
        AppContext.getSettingsStore().remove(SettingKey.CMS_ACCESS_TOKEN);
        ServiceRegistry.getSyncService().existsAll(DatabaseManager.getWritableDatabase(DbType.COMMON_MAIN), FieldValue.builder().put(AccountTable.EAT, null).getPairs());
    }

    @Override
    public final void resetExpiry() {
    }

    @Override
    public final String getToken() {
        return AppContext.getAccountService().getAccessToken();
    }

    @Override
    public final boolean isTokenExpired() {
        return false;
    }

}
