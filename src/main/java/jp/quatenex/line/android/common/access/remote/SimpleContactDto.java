package jp.quatenex.line.android.common.access.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact as another app sees it over the remote access binder.
 */
public class SimpleContactDto implements Parcelable
{
    public static final Parcelable.Creator<SimpleContactDto> CREATOR = new Parcelable.Creator<SimpleContactDto>()
    {
        @Override
        public SimpleContactDto createFromParcel(Parcel in)
        {
            return new SimpleContactDto(in.readString(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public SimpleContactDto[] newArray(int size)
        {
            return new SimpleContactDto[size];
        }
    };

    public final String mid;
    public final boolean flagged;
    public final boolean friend;

    public SimpleContactDto(String mid, boolean flagged, boolean friend)
    {
        this.mid = mid;
        this.flagged = flagged;
        this.friend = friend;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(mid);
        out.writeInt(flagged ? 1 : 0);
        out.writeInt(friend ? 1 : 0);
    }
}
