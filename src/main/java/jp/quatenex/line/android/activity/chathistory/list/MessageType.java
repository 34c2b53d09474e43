package jp.quatenex.line.android.activity.chathistory.list;

public enum MessageType {
    TEXT,
    IMAGE,
    VIDEO,
    AUDIO,
    FILE,
    LINK,
    LOCATION,
    CONTACT,
    STICKER,
    GIFT,
    POSTNOTIFICATION,
    RICH_CONTENT,
    SUGGEST_APP;

    public static boolean isMediaType(MessageType type) {
        return type == IMAGE || type == VIDEO || type == AUDIO || type == FILE;
    }
}
