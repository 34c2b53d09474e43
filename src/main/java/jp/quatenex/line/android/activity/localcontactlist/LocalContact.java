package jp.quatenex.line.android.activity.localcontactlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selected device contact: contact ID, phone number or e-mail address, and display name.
 */
public final class LocalContact implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new LocalContactCreator();

    private final String contactId;
    private final String data;
    private final String displayName;

    LocalContact(String contactId, String data, String displayName)
    {
        this.contactId = contactId;
        this.data = data;
        this.displayName = displayName;
    }

    LocalContact(Parcel source)
    {
        contactId = source.readString();
        data = source.readString();
        displayName = source.readString();
    }

    public final String getContactId()
    {
        return contactId;
    }

    public final String getData()
    {
        return data;
    }

    public final String getDisplayName()
    {
        return displayName;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(contactId);
        dest.writeString(data);
        dest.writeString(displayName);
    }
}
