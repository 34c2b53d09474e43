/*
 * Builds an image download URL from a pipe-separated key=value string and a media type. A static
 * buffer and map hold the work, and the synchronized method keeps them to one caller at a time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class ObsImageUrlBuilder {
	private static StringBuilder urlBuffer = new StringBuilder(50);
	private static Map params = new HashMap();

	/**
	 * The parameter named params hides the static map, which is why the map is reached through the
	 * class name. For "svc=a|sid=c|oid=x" and type "I" the result is the OBS host followed by
	 * /a/c/download.nhn?ver=1.0&oid=x&tid=320x260. Any other sid with "I" gives tid 306x0.rw, and
	 * type "V" gives 306w.
	 */
	public static synchronized String buildObsUrl(String params, String type) {

		// Cleared first so keys from an earlier call never carry over into this one.
		ObsImageUrlBuilder.params.clear();
		String obsUrl = "MyHomeObsDrawableFacotry_fail_make_url_in_makeUrl().";
		try {

			StringTokenizer outerTokenizer = new StringTokenizer(params, "|");
			while (outerTokenizer.hasMoreTokens()) {
				String token = outerTokenizer.nextToken();
				StringTokenizer innerTokenizer = new StringTokenizer(token,
						"=");
				// A token without "=" makes the second nextToken throw. The catch then returns the
				// fallback string set above, because obsUrl is assigned only as the last step.
				String key = innerTokenizer.nextToken();
				String value = innerTokenizer.nextToken();
				ObsImageUrlBuilder.params.put(key, value);
			}
			String svc = (String) ObsImageUrlBuilder.params.get("svc");
			String sid = (String) ObsImageUrlBuilder.params.get("sid");
			String oid = (String) ObsImageUrlBuilder.params.get("oid");
			String res = null;
			if (("I".equalsIgnoreCase(type))) {
				if (("c".equalsIgnoreCase(sid))) {
					res = "320x260";
				} else {
					res = "306x0.rw";
				}
			} else if (("V".equalsIgnoreCase(type))) {
				res = "306w";
			}
			urlBuffer.setLength(0);
			MyHomeConfig.getInstance();
			urlBuffer.append(MyHomeConfig.getObsUrl()).append('/');
			urlBuffer.append(svc).append('/');
			urlBuffer.append(sid);
			urlBuffer.append("/download.nhn?ver=1.0");
			urlBuffer.append("&oid=").append(oid);
			urlBuffer.append("&tid=").append(res);
			obsUrl = urlBuffer.toString();

		} catch (Exception e) {

		}
		return obsUrl;
	}
}
