/*
 * Enumerates the settings stored through DbBackedCache, each binding a storage key string to a
 * ValueType and two flags passed in order: memoryCached, then encrypted. DbBackedCache acts on the
 * flags directly. A memory-cached key is served from the in-memory map once a non-null value has
 * been read or written, and an encrypted key passes through the cipher on write and read. For
 * example, UDID is both cached and encrypted, CMS_ACCESS_TOKEN is encrypted but read from the
 * database every time, and APP_INIT is cached but stored as plain text.
 */
package unnamed;

public enum SettingKey implements StoreKey {

    CMS_ACCESS_TOKEN("ecat", ValueType.STRING, false, true),
    CMS_REFRESH_TOKEN("ecrt", ValueType.STRING, false, true),
    UDID("edid", ValueType.STRING, true, true),
    MID("emid", ValueType.STRING, false, true),
    REGION_CODE("ercd", ValueType.STRING, false, true),
    APP_INIT("app_init", ValueType.STRING, true, false),
    STORAGE_NOT_AVAILABLE("STORAGE_NOT_AVAILABLE", ValueType.BOOLEAN, true, false),
    STORAGE_NOT_AVAILABLE_LAST_CHECK_TIME("STORAGE_NOT_AVAILABLE_LAST_CHECK_TIME", ValueType.LONG, true, false),

    APP_CURRENT_VERSION("APP_CURRENT_VERSION", ValueType.STRING, false, false),
    APP_PREVIOUS_VERSION("APP_PREVIOUS_VERSION", ValueType.STRING, false, false),
    SENT_LOCALE("SENT_LOCALE", ValueType.STRING, true, false),
    NOTICE_UNREAD_COUNT("notice_unread_count", ValueType.INT, true, false),
    AVAILABILITY_NOTICE("availability_notice", ValueType.STRING, false, false),
    USER_AGE_TYPE("user_age_type", ValueType.STRING, false, true),
    LAST_SELECTED_MID("last_selected_mid", ValueType.STRING, false, false),
    IS_SWITCHING_LINE_AT_ACCOUNT("is_switching_line_at_account", ValueType.BOOLEAN, false, false),
    
    IS_NOTIFIED_INSTALLED("is_notified_installed", ValueType.BOOLEAN, true, false),
    REGISTRATION_SAVED_INSTANCE_STATE("registration_saved_instance_state", ValueType.BYTEARRAY, false, false),
    GA_SAMPLE_RATE("ga_sample_rate", ValueType.STRING, true, false),
    USER_LANGUAGE_CODE("user_language_code", ValueType.STRING, false, false),
    FRIENDS_TOOLTIP_IS_CONFIRMED("friends_tooltip_is_confirmed", ValueType.BOOLEAN, true, false),
    TUTORIAL_TIPS_ALREADY_OPENED("tutorial_tips_already_opened", ValueType.BOOLEAN, true, false),
    TUTORIAL_SHOW_TIPS("tutorial_show_tips", ValueType.BOOLEAN, true, false),
    TUTORIAL_HOME_COVER_COMPLETED("tutorial_home_cover_completed", ValueType.BOOLEAN, true, false),
    TUTORIAL_STATUS_MESSAGE_COMPLETED("tutorial_status_message_completed", ValueType.BOOLEAN, true, false),
    TUTORIAL_GREETING_MESSAGE_COMPLETED("tutorial_greeting_message_completed", ValueType.BOOLEAN, true, false),
    OCCURRED_MYHOME_STACKOVERFLOWERROR("occurred_myhome_stackoverflowerror", ValueType.BOOLEAN, true, false),
    REGION_CODE_TIMESTAMP("region_code_timestamp", ValueType.LONG, false, false);
    
    /**
     * Used alone as both the database key and the cache key, so two constants sharing a string
     * would overwrite each other's value.
     */
    private final String key;
    /**
     * Callers pick the matching put and get themselves; reading a BOOLEAN key with getInt, for
     * example, parses "1" as 1.
     */
    private final ValueType type;
    private final boolean memoryCached;
    private final boolean encrypted;
    
    SettingKey(String key, ValueType type, boolean memoryCached, boolean encrypted) {
        this.key = key;
        this.type = type;
        this.memoryCached = memoryCached;
        this.encrypted = encrypted;
    }
    
    @Override
    public final String getKey() {
        return this.key;
    }
    
    @Override
    public final boolean isMemoryCached() {
        return this.memoryCached;
    }
    
    @Override
    public final boolean isEncrypted() {
        return this.encrypted;
    }
}
