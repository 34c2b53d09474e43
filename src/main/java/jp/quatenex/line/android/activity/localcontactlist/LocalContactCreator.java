/*
 * Parcelable.Creator for LocalContact: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray returns a LocalContact[] of the requested size.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Include Local Contact Array Factory Methods.
 */
final class LocalContactCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new LocalContact(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new LocalContact[size];
    }
}
