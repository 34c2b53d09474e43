package jp.quatenex.gallery.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GalleryPurpose;
import unnamed.MediaType;

/**
 * Settings of one gallery session, kept as the "galleryConfig" bean.
 */
public class GalleryConfig implements Parcelable {
    public int targetType;
    public MediaType mediaType = MediaType.IMAGE;
    public GalleryPurpose purpose = GalleryPurpose.MESSAGE;
    public boolean multiSelect;
    public int selectLimit;
    public int displayLimit;
    public String savePath;
    public String cacheDirectory;
    public String groupId;

    public GalleryConfig() {
    }

    GalleryConfig(Parcel in) {
        targetType = in.readInt();
        mediaType = MediaType.values()[in.readInt()];
        purpose = GalleryPurpose.values()[in.readInt()];
        multiSelect = in.readByte() != 0;
        selectLimit = in.readInt();
        displayLimit = in.readInt();
        savePath = in.readString();
        cacheDirectory = in.readString();
        groupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(targetType);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(purpose.ordinal());
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeInt(selectLimit);
        dest.writeInt(displayLimit);
        dest.writeString(savePath);
        dest.writeString(cacheDirectory);
        dest.writeString(groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GalleryConfig> CREATOR = new Parcelable.Creator<GalleryConfig>() {
        public GalleryConfig createFromParcel(Parcel in) {
            return new GalleryConfig(in);
        }

        public GalleryConfig[] newArray(int size) {
            return new GalleryConfig[size];
        }
    };
}
