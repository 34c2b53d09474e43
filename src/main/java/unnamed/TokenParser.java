/*
 * Builds a CMSAccessToken from the required "accessToken" and "refreshToken" strings, throwing
 * JSONException if either is missing; LineAtCmsServiceImpl uses it both for issuing and for
 * refreshing tokens.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.linecorp.lineat.android.nw.cms.model.CMSAccessToken;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    TokenParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        String token = json.getString("accessToken");
        String refresh = json.getString("refreshToken");
        return new CMSAccessToken(token, refresh);
    }
}
