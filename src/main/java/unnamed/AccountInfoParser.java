/*
 * Turns a response body into an account detail. bizId, mid and cid go into a common-info object,
 * and accessToken, searchId and appId are passed alongside it.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.PublicAccountCommonInfo;
import com.linecorp.lineat.android.nw.cms.model.PublicAccountDetail;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountInfoParser implements ResponseParser {
    final LineAtCmsServiceImpl service;

    AccountInfoParser(LineAtCmsServiceImpl service) {
        this.service = service;
    }

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        String bizId = json.getString("bizId");
        String mid = json.getString("mid");
        // accessToken is optional and becomes an empty string when absent. Every other field is
        // read with getString, so a missing key throws JSONException.
        String accessToken = json.optString("accessToken");
        String searchId = json.getString("searchId");
        String cid = json.getString("cid");
        String appId = json.getString("appId");
        PublicAccountCommonInfo info = new PublicAccountCommonInfo(bizId, mid, cid);
        return new PublicAccountDetail(info, accessToken, searchId, appId);
    }
}
