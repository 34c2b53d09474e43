/*
 * One attachment of a post: a caption, an optional thumbnail bitmap, a MediaModel, a LinkModel and
 * a selection flag, passed between components as a Parcelable. The upload task is transient and is
 * not parceled, so a restored copy has no task.
 */
package jp.quatenex.linecafe.android.api.model.post;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.media.ParcelUtils;

public class MediaAttachmentModel
    implements Parcelable
{

    public MediaAttachmentModel()
    {
        caption = "";
        thumbnail = null;
        media = new MediaModel();
        link = new LinkModel();
        selected = false;
    }

    public MediaAttachmentModel(Parcel parcel)
    {
        caption = parcel.readString();
        // Each nested object is read with its own class's loader, matching the writeParcelable
        // calls in writeToParcel; a null written there comes back null.
        thumbnail = (Bitmap)parcel.readParcelable(Bitmap.class.getClassLoader());
        media = (MediaModel)parcel.readParcelable(MediaModel.class.getClassLoader());
        link = (LinkModel)parcel.readParcelable(LinkModel.class.getClassLoader());
        selected = ParcelUtils.toBoolean(parcel.readByte());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public final boolean hasLink()
    {
        // False when link is null or reports itself empty.
        return link != null && !link.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(caption);
        parcel.writeParcelable(thumbnail, i);
        parcel.writeParcelable(media, i);
        parcel.writeParcelable(link, i);
        // The boolean travels as a single byte through ParcelUtils and is read back the same way
        // in the Parcel constructor.
        parcel.writeByte(ParcelUtils.toByte(selected));
    }

    public String caption;
    public static final Parcelable.Creator CREATOR = new MediaAttachmentModelCreator();
    public LinkModel link;
    public MediaModel media;
    public boolean selected;
    private transient AsyncTask uploadTask;
    public Bitmap thumbnail;

    public final AsyncTask getUploadTask()
    {
        return uploadTask;
    }

    public final void setUploadTask(AsyncTask asynctask)
    {
        uploadTask = asynctask;
    }
}
