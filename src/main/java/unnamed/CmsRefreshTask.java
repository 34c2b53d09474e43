package unnamed;

import com.linecorp.lineat.android.nw.cms.model.CMSAccessToken;

abstract class CmsRefreshTask
extends TaskBase {
    final RetryingCmsService service;

    CmsRefreshTask(RetryingCmsService service, String token, String taskName) {
        super(service, token, taskName);
        this.service = service;
    }

    @Override
    public final void execute() throws CmsApiException {
        SettingsStore settings = AppContext.getSettingStore();
        // Blocks on the refresh call, using the stored access token and CMS refresh token. Its
        // CmsApiException propagates to RetryingFuture.
        CMSAccessToken cMSAccessToken = (CMSAccessToken)this.service.delegate.refreshCmsToken(settings.getAccessToken(), settings.getString(SettingKey.CMS_REFRESH_TOKEN)).getResult();
        // Both new tokens are saved together before the task token changes, so later calls read
        // the new pair.
        settings.putAll(new KeyValueBatch().putString(SettingKey.CMS_ACCESS_TOKEN, cMSAccessToken.accessToken).putString(SettingKey.CMS_REFRESH_TOKEN, cMSAccessToken.refreshToken));
        this.setToken(cMSAccessToken.accessToken);
    }
}
