/*
 * Rebuilds an OBSCopy from a Parcel by reading its uri and then its info. The writing side must
 * write them in that same order.
 */
package jp.quatenex.myhome.android.activity.write;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

final class OBSCopyCreator implements Parcelable.Creator {
	@Override
	public final OBSCopy createFromParcel(Parcel source) {
		OBSCopy copy = new OBSCopy();
		copy.uri = source.readParcelable(Uri.class.getClassLoader()); 
		copy.info = source.readParcelable(OBSCopyInfo.class.getClassLoader()); 
		return copy;
	}

	@Override
	public final OBSCopy[] newArray(int size) {
		return new OBSCopy[size];
	}
}
