/*
 * Stores and reads the latest post's app serial, external id and creation time as three strings in
 * the post-notification history preferences. Both methods synchronize on the class.
 */
package unnamed;

import android.content.SharedPreferences;

import jp.quatenex.myhome.android.model.Labeled;

public final class LatestPostPrefs extends PrefsBase {
	
	synchronized public static Labeled getLatestPost() {
		SharedPreferences p = PreferenceProvider.getPreferences(PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY);
		// Missing keys read as empty strings, so a post that was never saved comes back as a
		// Labeled of three empty values.
		String appSn = p.getString("latestAppSn", "");
		String  extId = p.getString("latestExtId", "");
		String createdAt = p.getString("latestCreatedAt", "");
		return new Labeled(appSn, extId, createdAt);
	}
	
	synchronized public static void saveLatestPost(String appSn, String extId, String createdAt) {
		PreferenceProvider.getPreferences(PrefFile.MYHOME_POST_NOTI_INVOKE_HISTORY).edit()
			.putString("latestAppSn", appSn)
			.putString("latestExtId", extId)
			.putString("latestCreatedAt", (createdAt == null? "" : createdAt))
			.apply();
	}
}
