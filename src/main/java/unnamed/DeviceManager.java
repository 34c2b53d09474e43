package unnamed;

import com.linecorp.lineat.android.BuildConfig;

/**
 * The device as last recorded for the account: its info and the app version it ran
 * (AppSettingKey.INIT_DEVICE_INFO_*, cleared when the account is launched anew).
 */
public final class DeviceManager {

    public final void update() {
        AppSettingsStore settings = AppContext.getAppSettings();
        settings.setString(AppSettingKey.INIT_DEVICE_INFO_STR, String.valueOf(DeviceInfo.fromCurrentDevice().toJsonObject()));
        settings.setString(AppSettingKey.INIT_DEVICE_INFO_LAST_APP_VERSION, BuildConfig.VERSION_NAME);
    }
}
