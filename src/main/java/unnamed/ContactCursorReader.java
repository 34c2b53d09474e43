/*
 * Builds a Contact model from the current row of a contacts cursor, looking each column up by
 * name. ContactCursorReader is the CursorMapper that callers use per row; mapRow hands the row to
 * the static builder, which keeps no state. Codes stored as integers become enum values through
 * each type's fromCode. The contact key goes through ContactKeyCipher with "" as the default.
 */
package unnamed;

import android.database.Cursor;

import jp.quatenex.line.android.model.Contact;
import jp.quatenex.line.android.model.ContactKind;
import jp.quatenex.line.android.model.ContactState;
import jp.quatenex.line.android.model.FirstStatus;

final class ContactCursorReader
    implements CursorMapper
{
    /**
     * Reads the current row and does not move the cursor. Every named column must be present,
     * because getColumnIndex returns -1 for a missing name and reading index -1 throws.
     */
    private static Contact createContactFromCursor(Cursor cursor) {
        Contact contact = new Contact();
        long updatedTime = cursor.getLong(cursor.getColumnIndex("updated_time"));
        long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));
        contact.setMid(cursor.getString(cursor.getColumnIndex("m_id")));
        contact.setContactId(cursor.getString(cursor.getColumnIndex("contact_id")));
        contact.setContactKey(ContactKeyCipher.decryptOrDefaultSecondary(cursor.getString(cursor.getColumnIndex("contact_key")), ""));
        contact.setName(cursor.getString(cursor.getColumnIndex("name")));
        contact.setPhoneticName(cursor.getString(cursor.getColumnIndex("phonetic_name")));
        contact.setServerName(cursor.getString(cursor.getColumnIndex("server_name")));
        contact.setAddressbookName(cursor.getString(cursor.getColumnIndex("addressbook_name")));
        contact.setCustomName(cursor.getString(cursor.getColumnIndex("custom_name")));
        contact.setStatusMessage(cursor.getString(cursor.getColumnIndex("status_msg")));
        contact.setPictureStatus(cursor.getString(cursor.getColumnIndex("picture_status")));
        contact.setPicturePath(cursor.getString(cursor.getColumnIndex("picture_path")));
        contact.setStatus(ContactState.fromCode(cursor.getInt(cursor.getColumnIndex("status"))));
        contact.setFirstStatus(FirstStatus.fromCode(cursor.getInt(cursor.getColumnIndex("is_first"))));
        contact.setRelation(NotificationMode.fromCode(cursor.getInt(cursor.getColumnIndex("relation"))));
        contact.setCapableFlags(cursor.getInt(cursor.getColumnIndex("capable_flags")));
        contact.setKind(ContactKind.fromCode(cursor.getInt(cursor.getColumnIndex("contact_kind"))));
        contact.setType(ContactType.fromCode(cursor.getInt(cursor.getColumnIndex("contact_type"))));
        // Only the stored value 1 counts as true here and for hidden below; any other value gives
        // false.
        contact.setOnAir((cursor.getInt(cursor.getColumnIndex("is_on_air")) == 1 ? true : false));
        contact.setHidden((cursor.getInt(cursor.getColumnIndex("hidden")) == 1 ? true : false));
        contact.setFavorite(cursor.getLong(cursor.getColumnIndex("favorite")));
        contact.setUpdatedTime(updatedTime);
        contact.setCreatedTime(createdTime);
        contact.setBuddyIconType(cursor.getInt(cursor.getColumnIndex("buddy_icon_type")));
        // buddy_category is read only when not null, so a null column leaves the contact's buddy
        // category unset instead of passing a code to fromCode.
        if (!cursor.isNull(cursor.getColumnIndex("buddy_category"))) {
            contact.setBuddyCategory(AccountType.fromCode(cursor.getInt(cursor.getColumnIndex("buddy_category"))));
        }
        return contact;
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        return createContactFromCursor(cursor);
    }
}
