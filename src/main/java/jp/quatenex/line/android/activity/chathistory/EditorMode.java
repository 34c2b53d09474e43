package jp.quatenex.line.android.activity.chathistory;

/**
 * Where the chat input is used: the chat room, the business message editor or the simple profile.
 */
public enum EditorMode {
    CHAT,
    MESSAGE_EDITOR,
    SIMPLEPROFILE
}
