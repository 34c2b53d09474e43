package com.linecorp.lineat.android.nw.cms.model;

/**
 * The CMS answer to a LINE token authentication: the access token and the account's mid, cid and appId.
 */
public final class AccessTokenInfo {

    public final String accessToken;
    public final String mid;
    public final String cid;
    public final String appId;

    public AccessTokenInfo(String accessToken, String mid, String cid, String appId) {
        this.accessToken = accessToken;
        this.mid = mid;
        this.cid = cid;
        this.appId = appId;
    }
}
