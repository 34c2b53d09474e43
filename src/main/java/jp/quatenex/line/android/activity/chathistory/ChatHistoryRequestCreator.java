/*
 * Parcelable creator that rebuilds a ChatHistoryRequest through its Parcel constructor and
 * allocates ChatHistoryRequest arrays of the requested size.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatHistoryRequestCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel source)
    {
        return new ChatHistoryRequest(source);
    }

    public final Object[] newArray(final int size)
    {
        return new ChatHistoryRequest[size];
    }
}
