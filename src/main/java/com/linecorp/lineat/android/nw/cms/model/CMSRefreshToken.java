/*
 * Immutable holder of one refresh token string, which CMSAccessToken extends to add an access
 * token.
 */
package com.linecorp.lineat.android.nw.cms.model;

public class CMSRefreshToken {

    public final String refreshToken;

    public CMSRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String toString() {
        return "CMSRefreshToken [refreshToken=" + this.refreshToken + "]";
    }
}
