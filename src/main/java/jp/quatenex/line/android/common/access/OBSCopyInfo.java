package jp.quatenex.line.android.common.access;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class OBSCopyInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new OBSCopyInfoCreator();

    public String id;
    public OBSServiceType serviceType;
    public OBSMediaType contentType;
    public String filePath;
    public String thumbnailPath;
    public String fileName;
    public long fileSize;

    public OBSCopyInfo(String id, OBSServiceType serviceType) {
        this(id, serviceType, null);
    }

    public OBSCopyInfo(String id, OBSServiceType serviceType, OBSMediaType contentType) {
        this(id, serviceType, contentType, null, null);
    }

    public OBSCopyInfo(String id, OBSServiceType serviceType, OBSMediaType contentType, String filePath, String thumbnailPath) {
        this(id, serviceType, contentType, filePath, thumbnailPath, null, 0L);
    }

    public OBSCopyInfo(String id, OBSServiceType serviceType, OBSMediaType contentType, String filePath, String thumbnailPath,
            String fileName, long fileSize) {
        this.id = id;
        this.serviceType = serviceType;
        this.contentType = contentType;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    /** Puts the copy info on the intent under the name the chat picker reads; every caller passes false for the flag. */
    public static void attach(Intent intent, OBSCopyInfo info, boolean flag) {
        intent.putExtra("obs_copy_info", info);
    }

    public OBSCopyInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.serviceType = (OBSServiceType) parcel.readSerializable();
        this.contentType = (OBSMediaType) parcel.readSerializable();
        this.filePath = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.fileName = parcel.readString();
        this.fileSize = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeSerializable(serviceType);
        parcel.writeSerializable(contentType);
        parcel.writeString(filePath);
        parcel.writeString(thumbnailPath);
        parcel.writeString(fileName);
        parcel.writeLong(fileSize);
    }
}
