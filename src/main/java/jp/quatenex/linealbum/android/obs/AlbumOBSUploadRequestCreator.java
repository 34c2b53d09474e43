/*
 * Rebuilds AlbumOBSUploadRequest objects from a Parcel through their package-private constructor
 * and creates typed arrays, serving as AlbumOBSUploadRequest.CREATOR.
 */
package jp.quatenex.linealbum.android.obs;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumOBSUploadRequestCreator
    implements Parcelable.Creator
{

    AlbumOBSUploadRequestCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new AlbumOBSUploadRequest(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new AlbumOBSUploadRequest[i];
    }
}
