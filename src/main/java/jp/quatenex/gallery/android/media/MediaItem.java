package jp.quatenex.gallery.android.media;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StillImageFilter;

public class MediaItem implements Parcelable {
    public long id;
    public String uri;
    public String filePath;
    public String contentUri;
    public String editedUri;
    public float rotation;
    public float originalRotation;
    public float degrees;
    public float originalDegrees;
    public StillImageFilter filter = StillImageFilter.ORIGINAL;
    public boolean isModified;
    public boolean isEditedByCamera;
    public boolean isChecked;
    public boolean editDisabled;
    public boolean remote;
    public String remoteUri;
    public boolean local;
    public String localPath;

    public MediaItem() {
    }

    /**
     * Uri of the image to show (the camera-edited copy when there is one) and its rotation, as
     * "uri~/.degrees".
     */
    public String getCacheKey() {
        String shown = isEditedByCamera && editedUri != null ? editedUri : contentUri;
        return shown + "~/." + (int) rotation;
    }

    protected MediaItem(Parcel in) {
        id = in.readLong();
        uri = in.readString();
        filePath = in.readString();
        contentUri = in.readString();
        editedUri = in.readString();
        rotation = in.readFloat();
        originalRotation = in.readFloat();
        degrees = in.readFloat();
        originalDegrees = in.readFloat();
        filter = StillImageFilter.values()[in.readInt()];
        isModified = ParcelUtils.toBoolean(in.readByte());
        isEditedByCamera = ParcelUtils.toBoolean(in.readByte());
        isChecked = ParcelUtils.toBoolean(in.readByte());
        editDisabled = ParcelUtils.toBoolean(in.readByte());
        remote = ParcelUtils.toBoolean(in.readByte());
        remoteUri = in.readString();
        local = ParcelUtils.toBoolean(in.readByte());
        localPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uri);
        dest.writeString(filePath);
        dest.writeString(contentUri);
        dest.writeString(editedUri);
        dest.writeFloat(rotation);
        dest.writeFloat(originalRotation);
        dest.writeFloat(degrees);
        dest.writeFloat(originalDegrees);
        dest.writeInt(filter.ordinal());
        dest.writeByte(ParcelUtils.toByte(isModified));
        dest.writeByte(ParcelUtils.toByte(isEditedByCamera));
        dest.writeByte(ParcelUtils.toByte(isChecked));
        dest.writeByte(ParcelUtils.toByte(editDisabled));
        dest.writeByte(ParcelUtils.toByte(remote));
        dest.writeString(remoteUri);
        dest.writeByte(ParcelUtils.toByte(local));
        dest.writeString(localPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
