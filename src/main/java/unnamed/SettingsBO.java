/*
 * syncSettings builds an event from the ChatRecordRepository instance. It passes that event with
 * every SettingType value to UpdateSettingsTask.applyChanges, and lets its ServiceException or
 * ClientException reach the caller.
 */
package unnamed;

import java.util.Arrays;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class SettingsBO {
	static String TAG = "SettingsBO";

	public static void syncSettings() throws ServiceException, ClientException {
		MediaEvent settings = ChatRecordRepository.getInstance().createEvent();
		SettingType[] settingTypes = SettingType.values();
		ApplicationHolder.getApplication();
		UpdateSettingsTask.applyChanges(settings, Arrays.asList(settingTypes));
	}
}
