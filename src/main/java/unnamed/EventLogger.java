/*
 * Snapshots the user's profile and their notification and privacy settings into ProfileEvent and
 * MediaEvent objects, and stores them in ChatRecordRepository under the timestamp the caller
 * gives. Both logging methods are static and read global state from AppContext and
 * NotificationPreferences, so they do not need the lazily created instance that getInstance
 * returns.
 */
package unnamed;

public class EventLogger {
    private static EventLogger instance;

    /**
     * Double-checked creation: the outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static final EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }
        }
        return instance;
    }

    private EventLogger() { }

    public static void logProfileEvent(long localTimestamp) {
        MyProfile myProfile = AppContext.getInstance().getMyProfile();
        // Copies eight profile fields, in the order ProfileEvent's constructor takes them.
        ProfileEvent profileEvent = new ProfileEvent(myProfile.getMid(), myProfile.getDisplayName(), myProfile.getPictureStatus(), myProfile.getStatusMessage(), myProfile.getRegionCode(), myProfile.getPhoneticName(), myProfile.getAccountStatus(), myProfile.getPhoneNumber());
        ChatRecordRepository.getInstance().addProfileEvent(localTimestamp, profileEvent);
    }

    public static void logMediaEvent(long localTimestamp) {
        NotificationPreferences.getInstance();
        String soundVal;
        if (NotificationPreferences.getSoundUri() != null) {
            soundVal = NotificationPreferences.getSoundUri().toString();
        } else {
            soundVal = null;
        }
        // Comparaison simple : si la valeur est null, on utilise "unspecified", sinon si elle commence par "android.resource://" on extrait la portion finale, sinon "others".
        String str = soundVal == null ? "unspecified" : (soundVal.startsWith("android.resource://") ? soundVal.substring(soundVal.lastIndexOf("/") + 1) : "others");
        String countryCode = AppContext.getInstance().getCountryCode();
        // A mute-until time of zero or less is recorded as -1. The friend-request flag goes
        // through Boolean.valueOf, so any stored string other than "true" in some letter case,
        // including the "false" default, is recorded as false.
        MediaEvent mediaEvent = new MediaEvent(NotificationPreferences.isMuted(),
                                                 NotificationPreferences.getMutedUntil() > 0 ? NotificationPreferences.getMutedUntil() : -1L,
                                                 NotificationPreferences.isNotificationAllEnabled(),
                                                 NotificationPreferences.isGroupInvitationEnabled(),
                                                 NotificationPreferences.isShowDetailEnabled(),
                                                 NotificationPreferences.isReceiveCallEnabled(),
                                                 str,
                                                 AppContext.getAppSettings().getBoolean(AppSettingKey.APP_REJECT_NOT_FRIEND_MESSAGES, false),
                                                 Boolean.valueOf(GeneralKeyValueCache.getString(GeneralKey.PRIVACY_ALLOWFRIEND_REQUEST, "false")).booleanValue(),
                                                 countryCode,
                                                 EventSource.NOT_APPLICABLE,
                                                 AppContext.getSettings().getString(SettingKey.SENT_LOCALE));
        ChatRecordRepository.getInstance().addMediaEvent(localTimestamp, mediaEvent);
    }
}
