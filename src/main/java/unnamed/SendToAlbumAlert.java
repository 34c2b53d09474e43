/*
 * Stores and reads "shown" flags for the send-to-album alerts in cached preferences; both reads
 * default to false, and the over-count flag, kept in GALLERY_INFO, is only read here.
 */
package unnamed;

public final class SendToAlbumAlert
{
	public static void markAlertShown()
	{
	    PrefManager.getCachedPrefs(PrefFile.NOTE_INFO).put("KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN", Boolean.valueOf(true));
	}
	
	public static boolean hasAlertShown()
	{
	    return PrefManager.getCachedPrefs(PrefFile.NOTE_INFO).getBoolean("KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN", false);
	}

	public static boolean hasOverCountAlertShown()
	{
		return PrefManager.getCachedPrefs(PrefFile.GALLERY_INFO).getBoolean("KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN", false);
	}
}
