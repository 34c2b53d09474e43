package com.linecorp.lineat.android;

import unnamed.AppContext;
import unnamed.TokenSource;

/**
 * Token source backed by the session's access token. It never reports expiry, and clearToken and
 * resetExpiry have no effect.
 */
final class SessionHandler implements TokenSource {

    final MainAppLifecycle owner;

    SessionHandler(MainAppLifecycle mainappinit) {
        super();
        owner = mainappinit;
    }

    @Override
    public final void clearToken() {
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
