package jp.quatenex.line.android.activity.chathistory;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.model.Location;

public final class ChatHistoryRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ChatHistoryRequestCreator();

    public final String chatId;
    public final boolean mode;
    Uri imageUri;
    Uri[] imageUris;
    Uri videoUri;
    Uri voiceUri;
    OBSCopyInfo copySource;
    Location location;
    long[] forwardItems;
    String text;
    String inputText;
    boolean fromPush;
    boolean clearTop;
    boolean fromNotification;
    String recommendMid;
    /** The length of a recorded voice to send (the copy made of voiceUri); nothing sets it in this version. */
    long voiceFile;
    /** Content another app shares, with its option; nothing sets them in this version. */
    Object pendingShare;
    Object pendingShareOption;

    private ChatHistoryRequest(String chatId, boolean mode) {
        this.chatId = chatId;
        this.mode = mode;
    }

    ChatHistoryRequest(Parcel source) {
        this.chatId = source.readString();
        this.mode = source.readInt() != 0;
        this.imageUri = (Uri) source.readParcelable(Uri.class.getClassLoader());
        Parcelable[] parcelables = source.readParcelableArray(Uri.class.getClassLoader());
        if (parcelables != null) {
            this.imageUris = new Uri[parcelables.length];
            System.arraycopy(parcelables, 0, this.imageUris, 0, parcelables.length);
        }
        this.videoUri = (Uri) source.readParcelable(Uri.class.getClassLoader());
        this.voiceUri = (Uri) source.readParcelable(Uri.class.getClassLoader());
        this.copySource = (OBSCopyInfo) source.readParcelable(OBSCopyInfo.class.getClassLoader());
        this.forwardItems = source.createLongArray();
        this.text = source.readString();
        this.inputText = source.readString();
        this.fromPush = source.readInt() != 0;
        this.clearTop = source.readInt() != 0;
        this.fromNotification = source.readInt() != 0;
        this.recommendMid = source.readString();
    }

    public static ChatHistoryRequest forChat(String chatId) {
        return new ChatHistoryRequest(chatId, false);
    }

    public static ChatHistoryRequest forUser(String mid) {
        return new ChatHistoryRequest(mid, false);
    }

    public static ChatHistoryRequest forGroup(String groupId) {
        return new ChatHistoryRequest(groupId, true);
    }

    public static ChatHistoryRequest createForChat(String chatId) {
        return forChat(chatId);
    }

    public static ChatHistoryRequest fromChatId(String chatId) {
        return forChat(chatId);
    }

    public void setUris(Uri[] uris) {
        this.imageUris = uris;
    }

    public void setShareInfo(OBSCopyInfo shareInfo) {
        this.copySource = shareInfo;
    }

    public void setForwardMessages(long[] forwardItems) {
        this.forwardItems = forwardItems;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFile(Uri file) {
        this.videoUri = file;
    }

    public void setData(Uri data, String type) {
        this.imageUri = data;
    }

    public void setLink(String link) {
        this.text = link;
    }

    /** The mid of the contact to recommend in the chat. */
    public void setExtra(String mid) {
        this.recommendMid = mid;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setFromPush() {
        this.fromPush = true;
    }

    public void setClearTop() {
        this.clearTop = true;
    }

    public void markFromNotification() {
        this.fromNotification = true;
    }

    /** Drops the content waiting to be sent, once the room's load has sent it. */
    void clear() {
        imageUri = null;
        imageUris = null;
        videoUri = null;
        voiceUri = null;
        copySource = null;
        location = null;
        forwardItems = null;
        text = null;
        recommendMid = null;
        pendingShare = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatId);
        dest.writeInt(mode ? 1 : 0);
        dest.writeParcelable(imageUri, flags);
        dest.writeParcelableArray(imageUris, flags);
        dest.writeParcelable(videoUri, flags);
        dest.writeParcelable(voiceUri, flags);
        dest.writeParcelable(copySource, flags);
        dest.writeLongArray(forwardItems);
        dest.writeString(text);
        dest.writeString(inputText);
        dest.writeInt(fromPush ? 1 : 0);
        dest.writeInt(clearTop ? 1 : 0);
        dest.writeInt(fromNotification ? 1 : 0);
        dest.writeString(recommendMid);
    }
}
