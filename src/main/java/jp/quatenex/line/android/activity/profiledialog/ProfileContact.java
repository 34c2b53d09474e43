package jp.quatenex.line.android.activity.profiledialog;

import unnamed.RemoteContact;

/**
 * The contact shown by a ProfileDialog, read from a RemoteContact row.
 */
final class ProfileContact
{
    private final RemoteContact contact;
    private long lastSyncTime = -1;
    private int userVersion;

    ProfileContact(RemoteContact contact)
    {
        this.contact = contact;
    }

    final String getMid()
    {
        return contact.mid;
    }

    final String getName()
    {
        return contact.customName != null ? contact.customName : contact.displayName;
    }

    final String getImageHash()
    {
        return contact.pictureStatus;
    }

    final String getImageUrl()
    {
        return contact.picturePath;
    }

    final boolean isFavorite()
    {
        return contact.favoriteTime > 0;
    }

    final String getStatusText()
    {
        return contact.statusMessage;
    }

    final long getLastSyncTime()
    {
        return lastSyncTime;
    }

    final int getUserVersion()
    {
        return userVersion;
    }
}
