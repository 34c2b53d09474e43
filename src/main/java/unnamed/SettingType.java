package unnamed;

/**
 * A user setting kept on the talk server. Each value is one bit of the settings mask that
 * operations carry.
 */
public enum SettingType {
    NOTIFICATION_ENABLE(1),
    NOTIFICATION_INCOMING_CALL(2),
    NOTIFICATION_DISABLED_WITH_SUB(4),
    PRIVACY_SYNC_CONTACTS(8),
    PRIVACY_SEARCH_BY_PHONE_NUMBER(16),
    PRIVACY_SEARCH_BY_USERID(32),
    PRIVACY_SEARCH_BY_EMAIL(64),
    PRIVACY_ALLOW_FRIEND_REQUEST(128),
    PRIVACY_RECV_MESSAGES_FROM_NOT_FRIEND(256),
    CONTACT_MY_TICKET(512),
    IDENTITY_PROVIDER(1024),
    IDENTITY_IDENTIFIER(2048),
    SNS_ACCOUNT(4096),
    PHONE_REGISTRATION(8192),
    EMAIL_CONFIRMATION_STATUS(16384),
    PREFERENCE_LOCALE(32768),
    ALL(Integer.MAX_VALUE);

    private final int value;

    SettingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
