/*
 * Parcelable creator for ThemeMetaInfoMap, exposed as its CREATOR field; it delegates to the
 * Parcel constructor and allocates ThemeMetaInfoMap arrays.
 */
package jp.quatenex.line.android.common.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeMetaInfoMapCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        return new ThemeMetaInfoMap(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ThemeMetaInfoMap[paramInt];
    }
}
