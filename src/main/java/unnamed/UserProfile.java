package unnamed;

/**
 * Profile of the signed-in user, as returned by UserSettings.getProfile.
 */
public interface UserProfile {
    boolean isNotificationDisabled(String chatId);
}
