package jp.quatenex.myhome.android.model;

/**
 * A talk room's home status: whether it has a new post, and when that expires.
 */
public class TalkRoomStatus {
    public long expireTime;
    public boolean hasNewPost;
}
