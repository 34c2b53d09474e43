/*
 * Rebuilds LocationModel instances from a Parcel through the Parcel constructor and allocates
 * typed LocationModel arrays for the framework.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationModelCreator
    implements Parcelable.Creator
{

    LocationModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new LocationModel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LocationModel[i];
    }
}
