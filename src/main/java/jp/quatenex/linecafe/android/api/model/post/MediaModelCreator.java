/*
 * Rebuilds MediaModel instances from a Parcel through the Parcel constructor and allocates typed
 * MediaModel arrays for the framework.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaModelCreator
    implements Parcelable.Creator
{

    MediaModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new MediaModel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new MediaModel[i];
    }
}
