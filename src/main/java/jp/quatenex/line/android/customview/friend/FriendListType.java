package jp.quatenex.line.android.customview.friend;

public enum FriendListType {
    FRIEND,
    GROUP
}
