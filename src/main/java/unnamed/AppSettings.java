/*
 * Stores and reads app-level settings through static methods, either on the store returned by
 * AppContext.getAppSettings() or on the one returned by AppContext.getSettings(). The timeline
 * badge count and the current version code are cached in static fields. A value of -1 in these
 * fields means "not loaded yet". Version records are strings of the form "code_name".
 * updateVersionInfo writes the current record when it changes and keeps the old one as the
 * previous version.
 */
package unnamed;

/**
 * アプリ固有の設定を扱う。
 */
@Deprecated
public final class AppSettings extends SettingsBaseBO

{
	/**
	 * Each of these caches holds -1 until it is filled from storage or by a setter.
	 */
	private static int timelineBadgeCount;
	private static int currentVersionCode;
	private static int previousVersionCode;

	static {
	
		timelineBadgeCount = -1;
		currentVersionCode = -1;
		previousVersionCode = -1;
	}
	
	
	public static void setMainTabId(String mainTabId)
	{
		AppContext.getAppSettings().setString(AppSettingKey.APP_MAIN_TAB_ID, mainTabId);
	}
	
	public static String getMainTabId()
	{
		return AppContext.getAppSettings().getString(AppSettingKey.APP_MAIN_TAB_ID);
	}
	
	/**
	 * Saves a badge count according the timeline in the app preferences.
	 */
	public static void setTimelineBadgeCount(int count)
	{
		// The cache is updated together with the stored value, so later reads skip storage.
		timelineBadgeCount = count;
		AppContext.getAppSettings().setInt(AppSettingKey.APP_TIMELINE_TAB_BADGECOUNT, count);
	}
	
	/**
	 * Returns a badge count according the timeline from the app preferences.
	 * 
	 */
	public static int getTimelineBadgeCount()
	{
		// A negative cached value triggers a read, with a default of 0. If a negative value was
		// stored, storage is read again on every call.
		if (timelineBadgeCount < 0)
		{
			timelineBadgeCount = AppContext.getAppSettings().getInt(AppSettingKey.APP_TIMELINE_TAB_BADGECOUNT, 0);
		}
		return timelineBadgeCount;
	}
	
	public static boolean isMovie3gSendDone()
	{
		// Returns true only while the key holds no string or an empty one. After
		// markMovie3gSendDone stores "DONE", it returns false.
		return StringUtils.isEmpty(AppContext.getAppSettings().getString(
				AppSettingKey.APP_MOVIE_3G_SEND));
	}

	public static void markMovie3gSendDone()
	{
		AppContext.getAppSettings().setString(AppSettingKey.APP_MOVIE_3G_SEND,
				"DONE");
	}
	
	public static boolean isMovieLimitWarnDone()
	{
		return StringUtils.isEmpty(AppContext.getAppSettings().getString(
				AppSettingKey.APP_MOVIE_LIMIT_WARN));
	}

	public static void markMovieLimitWarnDone()
	{
		AppContext.getAppSettings().setString(AppSettingKey.APP_MOVIE_LIMIT_WARN,
				"DONE");
	}
	

	public static int getCurrentVersionCode()
	{
		if (currentVersionCode < 0)
		{
			// Parsed once and then reused. If parsing fails, the result stays -1, so storage is
			// read again on the next call.
			currentVersionCode = parseVersionCode(AppContext.getSettings()
					.getString(SettingKey.APP_CURRENT_VERSION));
		}
		return currentVersionCode;
	}

	public static String getCurrentVersionName()
	{
		String versionCode = AppContext.getSettings().getString(
				SettingKey.APP_CURRENT_VERSION);
		if (StringUtils.isNotEmpty(versionCode))
		{
			// For example, "1030000_1.3.0" splits into ["1030000", "1.3.0"], and the name is
			// "1.3.0". Any other number of parts gives null.
			String values[] = versionCode.split("[_]");
			if (values.length == 2)
			{
				return values[1];
			}
		}
		return null;
	}

	/**
	 * Returns the numeric part before the underscore, or -1 when the string is empty, has no
	 * single underscore, or is not an integer. For example, "1030000_1.3.0" gives 1030000.
	 */
	private static final int parseVersionCode(String versionCode)
	{
		try
		{
			if (StringUtils.isNotEmpty(versionCode))
			{
				String values[] = versionCode.split("[_]");
				if (values.length == 2)
				{
					return Integer.parseInt(values[0]);
				}
			}
		}
		catch (Exception e)
		{
		}
		return -1;
	}

	public static void updateVersionInfo()
	{
		String prev = null;
		
		// Builds the record "1030000_1.3.0" in the same code_name form that parseVersionCode and
		// getCurrentVersionName read.
		String latestVersion = new StringBuilder().append("1030000")
				.append('_').append("1.3.0").toString();
		String currentVersion = AppContext.getSettings().getString(
				SettingKey.APP_CURRENT_VERSION);
		
		// A missing stored record also counts as new, so the first run writes the record.
		boolean isNew = currentVersion == null ? true : !currentVersion.equals(latestVersion);
		
		if(isNew) {
			prev = currentVersion;
			AppContext.getSettings().putString(SettingKey.APP_CURRENT_VERSION, latestVersion);
			currentVersionCode = parseVersionCode(latestVersion);		
		}
		
		// prev stays null on a first install (no stored record) and when the version did not
		// change. In both cases no previous version is written.
		if(prev != null) { 
			AppContext.getSettings().putString(SettingKey.APP_PREVIOUS_VERSION, prev);
			previousVersionCode = parseVersionCode(prev);
		}
		
	}

}
