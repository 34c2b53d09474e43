/*
 * Parcelable creator that rebuilds ThemeItemInfo objects through its Parcel constructor and
 * allocates ThemeItemInfo arrays.
 */
package jp.quatenex.line.android.common.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeItemInfoCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        return new ThemeItemInfo(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ThemeItemInfo[paramInt];
    }
}
