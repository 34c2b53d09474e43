/*
 * Immutable pair of an access token and a refresh token. The refresh token is passed to super and
 * lives in the inherited CMSRefreshToken field.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class CMSAccessToken extends CMSRefreshToken {

    public final String accessToken;

    public CMSAccessToken(String accessToken, String refreshToken) {
        super(refreshToken);
        this.accessToken = accessToken;
    }

    public final String toString() {
        return "CMSAccessToken [accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + "]";
    }
}
