package unnamed;

import android.content.ContentValues;

/**
 * Column values of one contacts-table row, named as the table names them.
 */
public final class ContactValuesBuilder
{
    private final ContentValues values = new ContentValues();

    public final void setName(String name)
    {
        values.put("name", name);
    }

    public final void setServerName(String serverName)
    {
        values.put("server_name", serverName);
    }

    public final void setAddressBookName(String addressBookName)
    {
        values.put("addressbook_name", addressBookName);
    }

    public final void setCustomName(String customName)
    {
        values.put("custom_name", customName);
    }

    public final void setStatusMessage(String statusMessage)
    {
        values.put("status_msg", statusMessage);
    }

    public final void setPictureStatus(String pictureStatus)
    {
        values.put("picture_status", pictureStatus);
    }

    public final void setPicturePath(String picturePath)
    {
        values.put("picture_path", picturePath);
    }

    public final void setStatus(ContactStatus status)
    {
        values.put("status", status.code);
    }

    public final void setRelation(ContactRelation relation)
    {
        values.put("relation", relation.code);
    }

    public final void setDisplayType(ContactClass displayType)
    {
        values.put("display_type", displayType.code);
    }

    public final void setCapableFlags(int capableFlags)
    {
        values.put("capable_flags", capableFlags);
    }

    public final void setKind(ChatKind kind)
    {
        values.put("contact_kind", kind.code);
    }

    public final void setType(int type)
    {
        values.put("contact_type", type);
    }

    public final void setHidden(boolean hidden)
    {
        values.put("hidden", hidden ? 1 : 0);
    }

    public final void setFavoriteTime(long favoriteTime)
    {
        values.put("favorite", favoriteTime);
    }

    public final void setFirst(boolean first)
    {
        values.put("is_first", first ? 1 : 0);
    }

    public final void clearContactKey()
    {
        values.putNull("contact_key");
    }

    public final void setContactId(String contactId)
    {
        values.put("contact_id", contactId);
    }

    public final void setRecommendParams(String recommendParams)
    {
        values.put("recommend_params", recommendParams);
    }

    public final ContentValues build()
    {
        return values;
    }
}
