package jp.quatenex.line.android.model;

import unnamed.ContactRelation;
import unnamed.ContactType;

/**
 * One contact of the contacts table as the chat screens and the block list show it.
 */
public class ContactModel {
    private String mid;
    private String displayName;
    private String originalName;
    private String pictureUrl;
    private String pictureStatus;
    private String picturePath;
    private String statusMessage;
    private FriendStatus friendStatus;
    private ContactType contactType;
    private ContactRelation notificationMode;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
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

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setFriendStatus(FriendStatus friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setNotificationMode(ContactRelation notificationMode) {
        this.notificationMode = notificationMode;
    }
}
