/*
 * Static getters over app settings for notification options, each with a default when the key is
 * unset. The two popup getters first read a stored PopupType code. If it is absent or unknown,
 * they derive a type from the older boolean popup keys and store it, so later calls return the
 * stored value. The instance holds no state, since every other method is static.
 */
package unnamed;

import android.net.Uri;

import jp.quatenex.line.android.activity.setting.SoundPicker;

public class NotificationPreferences
{
    static NotificationPreferences instance;
    
    static {
        NotificationPreferences.instance = null;
    }
    
    /**
     * Creates the single instance lazily under the class lock; the second null check stops two
     * threads from each creating one.
     */
    public static NotificationPreferences getInstance() {
        if (NotificationPreferences.instance == null) {
            synchronized (NotificationPreferences.class) {
                if (NotificationPreferences.instance == null) {
                    NotificationPreferences.instance = new NotificationPreferences();
                }
            }
        }
        return NotificationPreferences.instance;
    }
    
    public static boolean isMuted() {
        // True only when NOTI_ALL is on and getMutedUntil reports no time still in the future.
        return isNotificationAllEnabled() && getMutedUntil() <= 0L;
    }
    
    public static boolean isNotificationAllEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_ALL, true);
    }
    
    public static long getMutedUntil() {
        final long until = AppContext.getAppSettings().getLong(AppSettingKey.NOTI_MUTED_UNTIL, 0L);
        // A stored time that has already passed is reported as 0. For example, a stored 1000 at
        // current time 2000 gives 0, while 0 or a negative stored value is returned as it is.
        return (until <= 0L || until >= System.currentTimeMillis()) ? until : 0L;
    }
    
    public static boolean isPopupEnabled() {
        // False only when both popup types are OFF. Calling it can store the derived codes.
        return !getSleepPopupType().equals(PopupType.OFF) || !getActivePopupType().equals(PopupType.OFF);
    }
    
    public static PopupType getSleepPopupType() {
        PopupType popupType = PopupType.fromCode(AppContext.getAppSettings().getInt(AppSettingKey.NOTI_POPUP_TYPE_SLEEP, -1));
        // fromCode returning null, including for the fallback -1, means no valid stored code, so
        // the type is derived.
        if (popupType == null) {
            popupType = PopupType.NORMAL;
            // When NOTI_ALL is off, OFF is returned without being stored, so the derivation runs
            // again on the next call.
            if (!isNotificationAllEnabled()) {
                popupType = PopupType.OFF;
            }
            else {
                // NOTI_POPUP and NOTI_POPUP_IN_SLEEP both on give NORMAL, or SIMPLE when
                // NOTI_POPUP_SIMPLE is set. Either of the first two off gives OFF.
                if (AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP, true)) {
                    if (AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_IN_SLEEP, true)) {
                        if (AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_SIMPLE, false)) {
                            popupType = PopupType.SIMPLE;
                        }
                    }
                    else {
                        popupType = PopupType.OFF;
                    }
                }
                else {
                    popupType = PopupType.OFF;
                }
                final int popupTypeCode = popupType.code;
                AppContext.getAppSettings().putInt(AppSettingKey.NOTI_POPUP_TYPE_SLEEP, popupTypeCode);
            }
        }
        return popupType;
    }
    
    public static PopupType getActivePopupType() {
        PopupType popupType = PopupType.fromCode(AppContext.getAppSettings().getInt(AppSettingKey.NOTI_POPUP_TYPE_ACTIVE, -1));
        if (popupType == null) {
            popupType = PopupType.SIMPLE;
            if (!isNotificationAllEnabled()) {
                popupType = PopupType.OFF;
            }
            else {
                if (AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP, true)) {
                    // Defaults here are all true. NOTI_POPUP_SIMPLE is read again below with a
                    // default of false, so an unset key counts as set in onlySimplePopup but as
                    // unset in that second read.
                    final boolean popupInBackground = AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_IN_BACKGROUND, true);
                    final boolean onlySimplePopup = AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_SIMPLE, true);
                    final boolean popupInSleep = AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_IN_SLEEP, true);
                    // In background: NORMAL when simple-only is off, or when simple is unset and
                    // the in-sleep popup is off; otherwise it stays SIMPLE. Not in background:
                    // SIMPLE when the in-sleep popup is on and simple-only is off; otherwise OFF.
                    if (popupInBackground) {
                        if (!onlySimplePopup) {
                            popupType = PopupType.NORMAL;
                        }
                        else if (!AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_POPUP_SIMPLE, false) && !popupInSleep) {
                            popupType = PopupType.NORMAL;
                        }
                    }
                    else if (popupInSleep && !onlySimplePopup) {
                        popupType = PopupType.SIMPLE;
                    }
                    else {
                        popupType = PopupType.OFF;
                    }
                }
                else {
                    popupType = PopupType.OFF;
                }
                final int popupTypeCode = popupType.code;
                AppContext.getAppSettings().putInt(AppSettingKey.NOTI_POPUP_TYPE_ACTIVE, popupTypeCode);
            }
        }
        return popupType;
    }
    
    public static boolean isShowDetailEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_SHOW_DETAIL, true);
    }
    
    public static boolean isGroupInvitationEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_GROUP_INVITATION, true);
    }
    
    public static boolean isSoundEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_SOUND, true);
    }
    
    public static boolean isVibrateEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_VIBRATE, true);
    }
    
    public static boolean isLedEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_LED, true);
    }
    
    public static boolean isReceiveCallEnabled() {
        return AppContext.getAppSettings().getBoolean(AppSettingKey.NOTI_RECEIVE_CALL, true);
    }
    
    public static Uri getSoundUri() {
        final String soundUri = AppContext.getAppSettings().getString(AppSettingKey.NOTI_SOUND_URI);
        // An unset URI falls back to SoundPicker's default.
        return (soundUri != null) ? Uri.parse(soundUri) : SoundPicker.getDefaultUri();
    }
    
    public static boolean setSoundUri(final Uri soundUri) {
        AppContext.getAppSettings().putString(AppSettingKey.NOTI_SOUND_URI, soundUri.toString());
        // Always returns true.
        return true;
    }
}
