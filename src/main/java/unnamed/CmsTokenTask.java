/*
 * Fetches the sampling rate using the stored access token, and throws NO_CMS_TOKEN when that token
 * is empty. On success it saves the rate as a string under GA_SAMPLE_RATE and returns it marked
 * fromNetwork. On CmsApiException it falls back to the saved string; for example, "25.0" becomes a
 * PositiveFloat of 25.0. If the string is missing, or parsing or construction throws, the result
 * carries a null config. Exceptions other than CmsApiException propagate.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.PositiveFloat;

public final class CmsTokenTask extends AbstractLineAtTask {
    @Override
    protected final Object execute2() throws LineAtException {
        return fetchCmsToken();
    }

    private static CmsTokenResult fetchCmsToken() throws LineAtException {
        SettingsStore settings = AccountSession.getSettings();
        String token = settings.getAccessToken();
        if ( StringUtils.isEmpty( token ) ) {
            throw new LineAtException( CmsErrorType.NO_CMS_TOKEN, "CMS access token cannot be obtained." );
        }
        CmsTokenResult result;
        try {
            PositiveFloat cmsToken = ( PositiveFloat ) LineAtCmsServiceHolder.getService().measure( token ).execute();
            settings.putString( SettingKey.GA_SAMPLE_RATE, String.valueOf( cmsToken.value ) );
            result = new CmsTokenResult( true, cmsToken );
        } catch ( CmsApiException e ) {
            String cachedRateStr = settings.getString( SettingKey.GA_SAMPLE_RATE );
            if ( cachedRateStr != null ) {
                try {
                    return new CmsTokenResult( false, new PositiveFloat( Float.parseFloat( cachedRateStr ) ) );
                } catch ( Exception ex ) {
                    // ignored
                }
            }
            result = new CmsTokenResult( false, null );
        }
        return result;
    }
}
