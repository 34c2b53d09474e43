/*
 * Lists the keys of the app settings store, each tagged with a value type and two flags exposed
 * through StoreKey. The key string is the constant's name; the second constructor flag is what
 * isEncrypted returns and the third is what isMemoryCached returns. LINE_AT_MORE_TAB_CHACHE and
 * STICKER_SHOP_LAST_UPDATED_VERSION are the only unencrypted keys, and LINE_AT_MORE_TAB_CHACHE is
 * the only memory-cached one. Every other constant is encrypted and not memory-cached. Each value
 * should go through the accessor that matches its ValueType.
 */
package unnamed;

public enum AppSettingKey implements StoreKey {

    /**
     * The only memory-cached key. Its name is its stored key, so it has to be kept exactly as
     * written.
     */
    LINE_AT_MORE_TAB_CHACHE( ValueType.STRING, false, true ),
    PUSH_USE_GCM( ValueType.BOOLEAN, true, false ),
    PUSH_PRIMARY_TOKEN( ValueType.STRING, true, false ),
    PUSH_SECONDARY_TOKEN( ValueType.STRING, true, false ),
    PUSH_SECONDARY_TYPE( ValueType.STRING, true, false ),
    PUSH_PRIMARY_TOKEN_LAST_UPDATE( ValueType.LONG, true, false ),
    PUSH_SECONDARY_TOKEN_LAST_UPDATE( ValueType.LONG, true, false ),

    /**
     * Typed STRING, unlike the LONG time keys nearby, so its value goes through the string
     * accessors.
     */
    STICKER_SHOP_NEXT_SYNC_ALL_TIME( ValueType.STRING, true, false ),
    /**
     * The only key with both flags false: neither encrypted nor memory-cached.
     */
    STICKER_SHOP_LAST_UPDATED_VERSION( ValueType.LONG, false, false ),
    NOTE_ANIMATION_STICKER_NO_USE_GUIDE_SHOW( ValueType.BOOLEAN, true, false ),

    APP_TIMELINE_TAB_BADGECOUNT( ValueType.INT, true, false ),
    APP_MORE_TAB_BADGECOUNT( ValueType.INT, true, false ),
    APP_MAIN_TAB_ID( ValueType.STRING, true, false ),

    /**
     * These two are STRING-typed and the one that follows is LONG, so the accessors differ within
     * this group.
     */
    APP_MOVIE_3G_SEND( ValueType.STRING, true, false ),
    APP_MOVIE_LIMIT_WARN( ValueType.STRING, true, false ),
    APP_LAST_OP_REVISION( ValueType.LONG, true, false ),


    APP_ALLOW_SEND_CONTACT( ValueType.BOOLEAN, true, false ),
    APP_CONFIRMED_SEND_CONTACT( ValueType.BOOLEAN, true, false ),
    APP_REJECT_NOT_FRIEND_MESSAGES( ValueType.STRING, true, false ),
    APP_CONFIRMED_ADD_ME( ValueType.BOOLEAN, true, false ),

    APP_LAST_SYNCED_TIME( ValueType.LONG, true, false ),

    APP_ALLOW_SECONDARY_DEVICE_LOGIN( ValueType.BOOLEAN, true, false ),
    APP_ALLOW_PROFILE_IMAGE_POST_HOME( ValueType.BOOLEAN, true, false ),
    APP_ALLOW_PROFILE_IMAGE_POST_HOME_LOCAL_CHECK( ValueType.BOOLEAN, true, false ),


    TICKET_ID( ValueType.STRING, true, false ),
    MENU_DIALOG_CHECKED_ITEM_IDS( ValueType.STRING, true, false ),
    RESIZE_IMAGE_OPTION( ValueType.INT, true, false ),
    CHATROOM_FONT_SIZE( ValueType.INT, true, false ),
    CHATROOM_ENTER_SEND( ValueType.BOOLEAN, true, false ),
    CHATROOM_AUTO_RESEND( ValueType.BOOLEAN, true, false ),
    CHATROOM_ORIENTATION_FIXED( ValueType.INT, true, false ),
    CHATROOM_STICKER_PREVIEW( ValueType.BOOLEAN, true, false ),
    CHATROOM_MORE_MENU_NEW_BADGE( ValueType.INT, true, false ),
    CHATROOM_DEFAULT_SEND_SINGLE( ValueType.STRING, true, false ),
    CHATROOM_DEFAULT_SEND_GROUP( ValueType.STRING, true, false ),
    CHATROOM_VOICE_FIRST_SHOW( ValueType.BOOLEAN, true, false ),


    CHANNEL_SYNC_CHANNEL_DATA_REV( ValueType.LONG, true, false ),
    CHANNEL_SYNC_CHANNEL_DATA_EXPIRE( ValueType.LONG, true, false ),
    CHANNEL_DOMAINS( ValueType.STRING, true, false ),

    FRIENDLIST_EXPAND_MINE( ValueType.BOOLEAN, true, false ),
    FRIENDLIST_EXPAND_FAVORITE( ValueType.BOOLEAN, true, false ),
    FRIENDLIST_EXPAND_NEW( ValueType.BOOLEAN, true, false ),
    FRIENDLIST_EXPAND_FRIEND( ValueType.BOOLEAN, true, false ),

    NOTI_LAST_NOTIFICATION_ID( ValueType.LONG, true, false ),
    NOTI_ALL( ValueType.BOOLEAN, true, false ),
    NOTI_MUTED_UNTIL( ValueType.LONG, true, false ),
    NOTI_POPUP_TYPE_SLEEP( ValueType.INT, true, false ),

    NOTI_POPUP( ValueType.BOOLEAN, true, false ),
    NOTI_POPUP_IN_SLEEP( ValueType.BOOLEAN, true, false ),
    NOTI_POPUP_SIMPLE( ValueType.BOOLEAN, true, false ),
    NOTI_POPUP_TYPE_ACTIVE( ValueType.INT, true, false ),
    NOTI_POPUP_IN_BACKGROUND( ValueType.BOOLEAN, true, false ),

    NOTI_SHOW_DETAIL( ValueType.BOOLEAN, true, false ),
    NOTI_GROUP_INVITATION( ValueType.BOOLEAN, true, false ),
    NOTI_SOUND( ValueType.BOOLEAN, true, false ),
    NOTI_VIBRATE( ValueType.BOOLEAN, true, false ),
    NOTI_LED( ValueType.BOOLEAN, true, false ),
    NOTI_RECEIVE_CALL( ValueType.BOOLEAN, true, false ),
    NOTI_SOUND_INDEX( ValueType.INT, true, false ),
    NOTI_SOUND_URI( ValueType.STRING, true, false ),
    NOTI_SOUND_RECEIVE_URI( ValueType.STRING, true, false ),
    NOTI_TIMELINE_NOTIFICATION( ValueType.BOOLEAN, true, false ),


    STICON_SHOW_NEW_BADGE_TO_ESK_TAB( ValueType.BOOLEAN, true, false ),
    STICON_LAST_SYNCED_TIME( ValueType.LONG, true, false ),

    INIT_PROFILE_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_CONFIGURATION_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_MEMBERS_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_SETTING_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_DEFAULT_STICKER_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_DEFAULT_STICON_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_CONTACT_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_ALL_STICON_IS_FINISHED( ValueType.BOOLEAN, true, false ),
    INIT_IS_NEED_TO_NOTIFY_REGISTRATION_COMPLETE( ValueType.BOOLEAN, true, false ),
    INIT_DEVICE_INFO_LAST_APP_VERSION( ValueType.STRING, true, false ),
    INIT_DEVICE_INFO_STR( ValueType.STRING, true, false );

    /**
     * valueType says which typed accessor a key belongs to; persistent and syncable are the values
     * isEncrypted and isMemoryCached return.
     */
    public final ValueType valueType;
    public final boolean persistent;
    public final boolean syncable;

    AppSettingKey( ValueType valueType, boolean persistent, boolean syncable ) {
        this.valueType = valueType;
        this.persistent = persistent;
        this.syncable = syncable;
    }

    /**
     * Returns name(), so renaming a constant changes its key, and values stored under the old name
     * are no longer found through it.
     */
    @Override
    public final String getKey() {
        return name();
    }

    @Override
    public final boolean isEncrypted() {
        return persistent;
    }

    @Override
    public final boolean isMemoryCached() {
        return syncable;
    }
}
