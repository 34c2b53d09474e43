package unnamed;

import java.net.HttpURLConnection;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * A task for More Tab Fetch Information.
 *
 */
public final class MoreTabFetchTask extends AbstractLineAtTask {
	private final String serviceKey;
	private final String authToken;

	/**
	 * Instantiates the more-tab menu item fetch task.
	 */
	public MoreTabFetchTask(String serverKey, String token) {
		super();
		serviceKey = serverKey;
		authToken = token;
	}

	/**
	 * The actual, core execution of http request and data store
	 */
	protected final MoreTabMenuInfo execute2() {
		return fetchMoreTab();
	}

	@SneakyThrows
	private MoreTabMenuInfo fetchMoreTab() {
		try {
			// Request the more tab menu info
			AccountSession response = AppContext.getMoreTabApi().
					requestChannelData(serviceKey, authToken, "YOUR_CHANNEL_ID");
			String jsonResponse = (String) response.getResult();

			JSONObject json =
					(JSONObject) LineAtCmsServiceHolder.getService().getTopCms(jsonResponse).execute();

			// Read tab menu info from server response and update cache & preferences
			MoreTabMenuInfo tabMenuInfo = MoreTabMenuInfo.fromJson(json);
			// The raw JSON is saved only after fromJson succeeds, so an unparsable response never
			// reaches the settings cache.
			AppContext.getAppSettings().putString(AppSettingKey.LINE_AT_MORE_TAB_CHACHE, json.toString());
			return tabMenuInfo;
		} catch (CmsApiException excp) {
			// A 401 or 403 means the session was rejected, so the stored token is cleared with
			// expiry -1.
			if (excp.cmsStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED
					|| excp.cmsStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
				// Clear the stored session token when the server rejects it
				AppContext.getInstance().saveSession(
						AppContext.getInstance().getUserId(), null, -1L);
			}

			throw new LineAtException(excp);
		} catch (LineAtException excpApi) {
			// Rethrown unwrapped, so the catch-all below does not wrap it a second time.
			throw excpApi;
		} catch (Throwable excpAny) {
			throw LineAtException.fromThrowable(excpAny);
		}
	}
}
