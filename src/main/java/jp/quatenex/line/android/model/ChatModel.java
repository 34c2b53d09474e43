package jp.quatenex.line.android.model;

import unnamed.ContactRelation;
import unnamed.ContactStatus;
import unnamed.ContactType;
import unnamed.FriendState;

public class ChatModel {
    private String mid;
    private String chatMid;
    private long createdTime;
    private ContactType type;
    private String displayName;
    private String pictureStatus;
    private String picturePath;
    private FriendState status;
    private ContactRelation relation;
    private String statusMessage;

    public String getDisplayName() {
        return displayName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setChatMid(String chatMid) {
        this.chatMid = chatMid;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPictureStatus() {
        return pictureStatus;
    }

    public void setPictureStatus(String pictureStatus) {
        this.pictureStatus = pictureStatus;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * FriendState lists its states in the order of the ContactStatus codes.
     */
    public ContactStatus getStatus() {
        return status != null ? ContactStatus.fromCode(status.ordinal()) : null;
    }

    public void setStatus(FriendState status) {
        this.status = status;
    }

    public void setRelation(ContactRelation relation) {
        this.relation = relation;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
