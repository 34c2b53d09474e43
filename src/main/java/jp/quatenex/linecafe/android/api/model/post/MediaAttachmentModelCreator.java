/*
 * Rebuilds MediaAttachmentModel instances from a Parcel through the Parcel constructor and
 * allocates typed MediaAttachmentModel arrays for the framework.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaAttachmentModelCreator
    implements Parcelable.Creator
{

    MediaAttachmentModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new MediaAttachmentModel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new MediaAttachmentModel[i];
    }
}
