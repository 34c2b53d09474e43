/*
 * Describes one media item of a post (identity, caption, MIME type, size, orientation, paths,
 * dates, copy info, sync status, media type and sticker fields) and moves it across components as
 * a Parcelable. The Parcel constructor reads the parent state first and then every field in
 * exactly the order writeToParcel writes them, so a new field must take the same position in both.
 * ImageEndFragment branches on local, filePath and the copy id to decide how to show the item.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import jp.quatenex.gallery.android.media.ParcelUtils;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.common.access.SyncStatus;
import jp.quatenex.linecafe.android.api.model.AbstractStatusHolderModel;

import unnamed.PostAttachmentMediaType;
import unnamed.ObjectKey;

public class MediaModel extends AbstractStatusHolderModel
    implements Parcelable, Serializable
{

    public MediaModel()
    {
        // Defaults are empty strings, zeros and false; type and runningTime stay null, and
        // copyInfo starts with an empty id, so ImageEndFragment takes the host-URL path for a
        // non-local item.
        objectId = ObjectKey.fromString("");
        caption = "";
        mimeType = "";
        width = 0;
        height = 0;
        orientation = 0;
        thumbnailPath = "";
        originalName = "";
        filePath = "";
        local = false;
        dateTaken = 0L;
        dateAdded = 0L;
        fileSize = 0L;
        edited = false;
        copyInfo = new OBSCopyInfo("", null);
        syncStatus = SyncStatus.NONE;
    }

    public MediaModel(Parcel parcel)
    {
        // The parent's parceled state comes first, matching super.writeToParcel at the start of
        // writeToParcel.
        super(parcel);
        objectId = ObjectKey.fromString(parcel.readString());
        caption = parcel.readString();
        mimeType = parcel.readString();
        width = parcel.readInt();
        height = parcel.readInt();
        orientation = parcel.readInt();
        thumbnailPath = parcel.readString();
        originalName = parcel.readString();
        filePath = parcel.readString();
        local = ParcelUtils.toBoolean(parcel.readByte());
        dateTaken = parcel.readLong();
        dateAdded = parcel.readLong();
        fileSize = parcel.readLong();
        edited = ParcelUtils.toBoolean(parcel.readByte());
        copyInfo = (OBSCopyInfo)parcel.readParcelable(MediaModel.class.getClassLoader());
        // Sync status travels as an enum ordinal, so reordering the SyncStatus constants changes
        // what already parceled values mean.
        syncStatus = SyncStatus.fromOrdinal(parcel.readInt());
        // readValue pairs with writeValue and returns null when null was written, so type and
        // stickerType can come back null.
        type = (PostAttachmentMediaType)parcel.readValue(MediaModel.class.getClassLoader());
        runningTime = parcel.readString();
        loaded = ParcelUtils.toBoolean(parcel.readByte());
        stickerType = (StickerType)parcel.readValue(MediaModel.class.getClassLoader());
        packageId = parcel.readLong();
        stickerId = parcel.readLong();
        timestamp = parcel.readLong();
    }

    public static final Parcelable.Creator CREATOR = new MediaModelCreator();
    private static final long serialVersionUID = 4537832540294031979L;
    public String caption;
    public long dateAdded;
    public long dateTaken;
    public boolean edited;
    public OBSCopyInfo copyInfo;
    public String filePath;
    public long fileSize;
    public int height;
    public boolean local;
    public String mimeType;
    public String originalName;
    public int orientation;
    public ObjectKey objectId;
    public SyncStatus syncStatus;
    public String thumbnailPath;
    public int width;
    public PostAttachmentMediaType type;
    public String runningTime;
    public boolean loaded;
    /**
     * This initializer runs before both constructors' bodies; the Parcel constructor then
     * overwrites it with the parceled value.
     */
    public StickerType stickerType = StickerType.NONE;
    public long packageId;
    public long stickerId;
    public long timestamp;

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        // objectId is written as its string value and rebuilt with ObjectKey.fromString on the
        // reading side.
        parcel.writeString(objectId.getValue());
        parcel.writeString(caption);
        parcel.writeString(mimeType);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(orientation);
        parcel.writeString(thumbnailPath);
        parcel.writeString(originalName);
        parcel.writeString(filePath);
        parcel.writeByte(ParcelUtils.toByte(local));
        parcel.writeLong(dateTaken);
        parcel.writeLong(dateAdded);
        parcel.writeLong(fileSize);
        parcel.writeByte(ParcelUtils.toByte(edited));
        parcel.writeParcelable(copyInfo, i);
        parcel.writeInt(syncStatus.ordinal());
        parcel.writeValue(type);
        parcel.writeString(runningTime);
        parcel.writeByte(ParcelUtils.toByte(loaded));
        parcel.writeValue(stickerType);
        parcel.writeLong(packageId);
        parcel.writeLong(stickerId);
        parcel.writeLong(timestamp);
    }

}
