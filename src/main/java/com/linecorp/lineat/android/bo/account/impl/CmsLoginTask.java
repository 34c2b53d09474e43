package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.nw.cms.model.CMSAccessToken;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.CmsApiException;
import unnamed.DeviceInfoUtil;
import unnamed.KeyValueBatch;
import unnamed.LineAtCmsService;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.SettingKey;
import unnamed.SettingsStore;

/**
 * Signs in to the CMS with the access token the sign-in returned: makes sure a UDID exists, then
 * stores the CMS access and refresh tokens, which makes the next launch a signed-in one (the UDID
 * and token steps of AccountInitTask).
 */
final class CmsLoginTask extends AbstractLineAtTask {
    private final String accessToken;

    CmsLoginTask(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    protected final Object execute2() throws LineAtException {
        SettingsStore settings = AppContext.getSettingsStore();
        LineAtCmsService cmsService = LineAtCmsServiceHolder.getService();
        try {
            String udid = settings.getString(SettingKey.UDID);
            if (udid == null || udid.length() == 0) {
                udid = (String) cmsService.issueUdid(DeviceInfoUtil.getDeviceId2(ApplicationHolder.getApplication())).execute();
                settings.putString(SettingKey.UDID, udid);
            }
            CMSAccessToken token = (CMSAccessToken) cmsService.issueCmsToken(accessToken, udid).execute();
            settings.putAll(new KeyValueBatch().putString(SettingKey.CMS_ACCESS_TOKEN, token.accessToken).putString(SettingKey.CMS_REFRESH_TOKEN, token.refreshToken));
        } catch (CmsApiException e) {
            throw new LineAtException(e);
        }
        return null;
    }
}
