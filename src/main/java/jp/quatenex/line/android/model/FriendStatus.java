package jp.quatenex.line.android.model;

public enum FriendStatus {
    NO
}
