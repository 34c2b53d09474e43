package jp.quatenex.line.android.activity.chathistory;

public enum MenuItemType {
    NOTI_ON,
    NOTI_OFF,
    BLOCK,
    UNBLOCK,
    CHAT_PHOTOS,
    CHAT_SETTING,
    VOIP,
    CHAT_GAME,
    FRIEND_NAME,
    EDIT_NAME,
    RECOMMEND,
    CHAT_EDIT,
    PRESENT,
    TIMER_SET
}
