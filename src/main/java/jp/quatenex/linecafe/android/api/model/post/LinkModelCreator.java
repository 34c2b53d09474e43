/*
 * Rebuilds LinkModel instances from a Parcel through LinkModel's Parcel constructor and allocates
 * typed LinkModel arrays for the framework.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

final class LinkModelCreator
    implements Parcelable.Creator
{

    LinkModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new LinkModel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LinkModel[i];
    }
}
