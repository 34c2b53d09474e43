/*
 * The Parcelable.Creator behind ChatHistoryToNoteInfo.CREATOR; it rebuilds instances through the
 * Parcel constructor and allocates typed arrays.
 */
package jp.quatenex.line.android.common.access;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatHistoryToNoteInfoCreator
		implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatHistoryToNoteInfo(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new ChatHistoryToNoteInfo[size];
    }
}
