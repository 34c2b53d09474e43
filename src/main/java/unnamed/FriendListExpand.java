/*
 * Keeps per-group expand states for the friend list in a static SparseArray, filled lazily from
 * app settings. Groups 0 to 3 each have a settings key. Any other group reads as expanded and
 * cannot be changed.
 */
package unnamed;

import android.util.SparseArray;

public final class FriendListExpand {
	private static SparseArray expandStates = new SparseArray();

	public static boolean isExpanded(int group) {
		// A missing entry gives null, which triggers the settings lookup below. After that the
		// answer is cached for the rest of the process.
		Boolean value = (Boolean) expandStates.get(group);
		boolean expandState;

		if (value != null) {
			expandState = value;
		} else {
			AppSettingKey settingKey = toSettingKey(group);

			if (settingKey != null){
				expandState = AppContext.getAppSettings().getBoolean(settingKey, true);
			} else {
				// An unknown group is expanded by default. This is cached in memory only and never
				// written to settings.
				expandState = true;
			}
			expandStates.put(group, expandState);
		}

		return expandState;
	}

	/**
	 * Returns false and leaves the cache alone for groups without a key, so such a group stays
	 * expanded.
	 */
	public static boolean setExpanded(int group, boolean expanded) {
		boolean result = false;
		AppSettingKey settingKey = toSettingKey(group);

		if (settingKey != null) {
			AppContext.getAppSettings().put(settingKey, expanded);
			expandStates.put(group, expanded);
			result = true;
		}

		return result;
	}

	private static AppSettingKey toSettingKey(int group) {
		AppSettingKey settingKey = null;

		switch (group){
			case 0:
				settingKey = AppSettingKey.FRIENDLIST_EXPAND_MINE;
				break;
			case 1:
				settingKey = AppSettingKey.FRIENDLIST_EXPAND_NEW;
				break;
			case 2:
				settingKey = AppSettingKey.FRIENDLIST_EXPAND_FAVORITE;
				break;
			case 3:
				settingKey = AppSettingKey.FRIENDLIST_EXPAND_FRIEND;
				break;
		}
		return settingKey;
	}
}
