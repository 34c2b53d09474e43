/*
 * Wraps a string as a JSON object under the key url; toJson returns null if JSONObject rejects the
 * put.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlPayload {
	private final String url;

	public UrlPayload(String url) {
		this.url = url;
	}

	public final String toJson() {
		try {
			JSONObject root = new JSONObject();
			root.put("url", this.url);
			return root.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
