package jp.quatenex.line.android.activity.chathistory.list;

public enum MessageDirection {
    RECEIVE_MESSAGE,
    SEND_MY_MESSAGE,
    SEND_OTHER_MESSAGE
}
