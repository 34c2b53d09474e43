/*
 * Static helpers that read URLs and an identifier from the shared media service and the user-agent
 * builder. Failures from either source are swallowed, so callers get an empty string or a fallback
 * value instead of an exception.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.access.ShareDestination;

public final class AppAccess {
	
	// state
	private static BitmapHolder agentHelper = null;
	private static String channelId = null;
	
	public static String getHomeUrl() {
		String result = "";
		try {
			ObsMediaService service = ObsMediaFacade.getService();
			result = service.getShareUrl(ShareDestination.HOME);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * A non-empty channel id is built once and then returned from the static field on every later
	 * call.
	 */
	public static String getChannelId() {
		if (StringUtils.isNotEmpty(channelId)) {
			return channelId;
		}

		try {
			channelId = UserAgentBuilder.build(ApplicationHolder.getApplication(), "androidapp.line");
		} catch (Exception e) {
		}

		// the fallback is not cached, so the next call tries again
		if (StringUtils.isEmpty(channelId)) {
			return "android";
		}
		
		return channelId;
	}

	public static ObsMediaService getApiAccess() {
		return ObsMediaFacade.getService();
	}
}
