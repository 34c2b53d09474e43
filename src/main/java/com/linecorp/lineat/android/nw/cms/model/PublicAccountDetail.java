package com.linecorp.lineat.android.nw.cms.model;

/**
 * The CMS answer to a registration: the new account's ids, its access token, search id and app id.
 */
public final class PublicAccountDetail {

    public final PublicAccountCommonInfo commonInfo;
    public final String accessToken;
    public final String searchId;
    public final String appId;

    public PublicAccountDetail(PublicAccountCommonInfo commonInfo, String accessToken, String searchId, String appId) {
        this.commonInfo = commonInfo;
        this.accessToken = accessToken;
        this.searchId = searchId;
        this.appId = appId;
    }
}
