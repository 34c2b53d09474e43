package jp.quatenex.myhome.android.activity.write;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.linecafe.android.api.model.post.LocationModel;
import jp.quatenex.myhome.android.model.PostSource;

/**
 * Reads a WriteParams back in the order writeToParcel wrote it.
 */
final class WriteParamsCreator implements Parcelable.Creator {
	@Override
	public final WriteParams createFromParcel(Parcel source) {
		WriteParams params = new WriteParams();
		params.type = source.readString().charAt(0);
		params.isPublic = source.readInt() == 1;
		params.text = source.readString();
		params.linkUrl = source.readString();
		params.visibility = PostSource.values()[source.readInt()];
		params.tag = source.readString();
		params.source = source.readString();
		params.sticker = source.readParcelable(StickerInfo.class.getClassLoader());
		params.imageUris = (Uri[]) WriteParams.toObjectArray(source.readParcelableArray(Uri.class.getClassLoader()), Uri.class);
		params.videoUris = (Uri[]) WriteParams.toObjectArray(source.readParcelableArray(Uri.class.getClassLoader()), Uri.class);
		params.obsCopies = (OBSCopy[]) WriteParams.toObjectArray(source.readParcelableArray(OBSCopy.class.getClassLoader()), OBSCopy.class);
		params.location = source.readParcelable(LocationModel.class.getClassLoader());
		return params;
	}

	@Override
	public final WriteParams[] newArray(int size) {
		return new WriteParams[size];
	}
}
