/*
 * Builds an AccessTokenInfo from a response. Only accessToken is required, and a missing one
 * throws JSONException.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.AccessTokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenInfoParser implements ResponseParser {
    final LineAtCmsServiceImpl service;

    TokenInfoParser(LineAtCmsServiceImpl service) {
        this.service = service;
    }

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        String accessToken = json.getString("accessToken");
        // mid, cid and appId use optString, so absent keys become empty strings instead of failing
        // the parse.
        String mid = json.optString("mid");
        String cid = json.optString("cid");
        String appId = json.optString("appId");
        return new AccessTokenInfo(accessToken, mid, cid, appId);
    }
}
