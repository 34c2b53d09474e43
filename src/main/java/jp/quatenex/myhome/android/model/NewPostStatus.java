package jp.quatenex.myhome.android.model;

public class NewPostStatus {
    public boolean hasNewPost;
    public long expireTime;
}
