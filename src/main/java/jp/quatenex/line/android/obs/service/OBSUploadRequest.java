/*
 * Carries an upload's key, image type, source Uri, content type, name, size and timestamp between
 * components as a Parcelable. writeToParcel writes contentType last, after timestamp, and the
 * Parcel constructor reads it back in that same order; the two must change together.
 */
package jp.quatenex.line.android.obs.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.obs.ImageType;

public class OBSUploadRequest implements Parcelable {

    public final String key;
    public final ImageType type;
    public final Uri uri;
    public final String contentType;
    public final String name;
    public final int size;
    public final long timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(type.ordinal());
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeLong(timestamp);
        dest.writeString(contentType);
    }
	public static final Parcelable.Creator CREATOR = new UploadRequestCreator();

    OBSUploadRequest(Parcel in) {
        key = in.readString();
        type = ImageType.values()[in.readInt()];
        // The Uri is read with this class's loader so the parceled Uri can be rebuilt.
        uri = (Uri) in.readParcelable(getClass().getClassLoader());
        name = in.readString();
        size = in.readInt();
        timestamp = in.readLong();
        contentType = in.readString();
    }
}
