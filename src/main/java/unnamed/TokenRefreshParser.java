/*
 * Reads the required "accessToken" and "refreshToken" strings into a CMSAccessToken and throws
 * JSONException when either is missing; field for field, the parse matches TokenParser's.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.linecorp.lineat.android.nw.cms.model.CMSAccessToken;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRefreshParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    TokenRefreshParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        String token = json.getString("accessToken");
        String refresh = json.getString("refreshToken");
        return new CMSAccessToken(token, refresh);
    }
}
