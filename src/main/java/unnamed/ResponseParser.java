/*
 * Turns a response body into the typed result that ApiFuture stores.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {
    Object parse(JSONObject json)
      throws JSONException, CmsApiException;
}
