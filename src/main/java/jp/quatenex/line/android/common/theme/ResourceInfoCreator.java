/*
 * Parcelable creator that rebuilds ThemeItemInfo.ResourceInfo objects from a Parcel and allocates
 * typed arrays of them during unmarshalling.
 */
package jp.quatenex.line.android.common.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceInfoCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        return new ThemeItemInfo.ResourceInfo(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ThemeItemInfo.ResourceInfo[paramInt];
    }
}
