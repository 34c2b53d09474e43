/*
 * Holds meta info per ThemeKey id in a SparseArray and flattens it to and from a Parcel as a count
 * followed by key and value pairs.
 */
package jp.quatenex.line.android.common.theme;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ThemeMetaInfo;

public class ThemeMetaInfoMap implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ThemeMetaInfoMapCreator();
    /**
     * Keys are ThemeKey ids and values are ThemeMetaInfo; ThemeManager replaces the whole map on
     * each theme apply.
     */
    private final SparseArray infos = new SparseArray();

    public final void clear()
    {
        infos.clear();
    }

    public final void putInfo(int paramInt, ThemeMetaInfo paramThemeMetaInfo)
    {
        infos.put(paramInt, paramThemeMetaInfo);
    }

    public final ThemeMetaInfo getInfo(int paramInt)
    {
        return (ThemeMetaInfo)infos.get(paramInt);
    }

    /**
     * Returns the live array, so changes the caller makes show up in this map.
     */
    public final SparseArray getInfos()
    {
        return infos;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        if (infos == null)
        {
            paramParcel.writeInt(-1);
        }
        else
        {
            // Entries are written in ascending key order, since SparseArray keeps its keys sorted.
            int i = infos.size();
            paramParcel.writeInt(i);
            for (int j = 0; j < i; j++)
            {
                paramParcel.writeInt(infos.keyAt(j));
                paramParcel.writeParcelable((Parcelable)infos.valueAt(j), paramInt);
            }
        }
    }

    public ThemeMetaInfoMap()
    {
    }

    public ThemeMetaInfoMap(Parcel paramParcel)
    {
        this();
        int i = paramParcel.readInt();
        // A count of zero or -1 leaves the map empty; pairs are read back in the order written,
        // using this class's loader for ThemeMetaInfo.
        if (i > 0)
            for (int j = i; j > 0; j--)
                infos.put(paramParcel.readInt(), (ThemeMetaInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    }

    @Override
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        int i = infos.size();
        for (int j = 0; j < i; j++)
        {
            int k = infos.keyAt(j);
            // Builds one line per entry, in ascending key order.
            String str = ((ThemeMetaInfo)infos.get(k)).toString();
            localStringBuilder.append(str).append("\n");
        }
        return localStringBuilder.toString();
    }
}
