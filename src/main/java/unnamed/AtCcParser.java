/*
 * Extracts the at_cc string from a response body. A missing key throws JSONException, which
 * ApiFuture reports as an illegal-body error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class AtCcParser implements ResponseParser {
    final LineAtCmsServiceImpl service;

    AtCcParser(LineAtCmsServiceImpl service) {
        this.service = service;
    }

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        return json.getString("at_cc");
    }
}
