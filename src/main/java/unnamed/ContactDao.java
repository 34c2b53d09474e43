/*
 * Persists contacts in the contact table, keyed by contact id. save checks whether the id exists
 * and then either delegates to update or builds an insert. Both paths write only the fields that
 * are set, and they pass free-text columns through transformColumn so those columns are stored
 * encrypted, while the id and the picture key and path stay plain. getById reads the row selected
 * by queryById and reverses the same encoding with restoreColumn; it also splits categories and
 * decodes the comma-separated audience types. getIfValid adds an expiry and nickname check on top
 * of getById.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.util.CipherUtils;

public final class ContactDao {
    /**
     * The single instance exists for updateResourceInfo, the only non-static method; everything
     * else is called statically.
     */
    private static ContactDao INSTANCE = new ContactDao();

    public static ContactDao getInstance() {
        return INSTANCE;
    }

    private ContactDao() {
    }

    /**
     * Returns the update's result when a row with the id exists, and the insert's result
     * otherwise. The existence check closes its cursor before any write starts.
     */
    public static long save(SQLiteDatabase sQLiteDatabase, Contact contact) {
        boolean z = false;
        Cursor cursor = null;
        try {
            // Only the id column is selected, because the query serves purely as an existence
            // probe.
            cursor = ContactColumns.contactTable.select(sQLiteDatabase).addColumn(ContactColumns.contactId).where(ContactColumns.contactId.getWhereClause(), new String[]{contact.getContactId()}).query();
            if (cursor.moveToFirst()) {
                z = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long result;
        if (z) {
            result = update(sQLiteDatabase, contact);
        } else {
            InsertQuery insert2 = ContactColumns.contactTable.insert(sQLiteDatabase);
            insert2.putValue(ContactColumns.contactId, contact.getContactId());
            // Empty or null strings are skipped, leaving that column out of the insert.
            if (StringUtils.isNotEmpty(contact.getDisplayName())) {
                insert2.putValue(ContactColumns.displayName, transformColumn(ContactColumns.displayName, contact.getDisplayName()));
            }
            if (StringUtils.isNotEmpty(contact.getNickname())) {
                insert2.putValue(ContactColumns.nickname, transformColumn(ContactColumns.nickname, contact.getNickname()));
            }
            if (StringUtils.isNotEmpty(contact.getAlias())) {
                insert2.putValue(ContactColumns.alias, transformColumn(ContactColumns.alias, contact.getAlias()));
            }
            if (StringUtils.isNotEmpty(contact.getMemo())) {
                insert2.putValue(ContactColumns.memo, transformColumn(ContactColumns.memo, contact.getMemo()));
            }
            // Dates are stored as given, without transformColumn, and null dates are skipped.
            if (contact.getExpirationTime() != null) {
                insert2.putValue(ContactColumns.expirationTime, contact.getExpirationTime());
            }
            if (contact.getModifiedTime() != null) {
                insert2.putValue(ContactColumns.modifiedTime, contact.getModifiedTime());
            }
            if (StringUtils.isNotEmpty(contact.getStatusMessage())) {
                insert2.putValue(ContactColumns.statusMessage, transformColumn(ContactColumns.statusMessage, contact.getStatusMessage()));
            }
            if (StringUtils.isNotEmpty(contact.getThumbnailUrl())) {
                insert2.putValue(ContactColumns.thumbnailUrl, transformColumn(ContactColumns.thumbnailUrl, contact.getThumbnailUrl()));
            }
            if (StringUtils.isNotEmpty(contact.getPictureUrl())) {
                insert2.putValue(ContactColumns.pictureUrl, transformColumn(ContactColumns.pictureUrl, contact.getPictureUrl()));
            }
            if (StringUtils.isNotEmpty(contact.getCategories())) {
                insert2.putValue(ContactColumns.categories, transformColumn(ContactColumns.categories, contact.getCategories()));
            }
            if (StringUtils.isNotEmpty(contact.getRegion())) {
                insert2.putValue(ContactColumns.region, transformColumn(ContactColumns.region, contact.getRegion()));
            }
            if (StringUtils.isNotEmpty(contact.getCountry())) {
                insert2.putValue(ContactColumns.country, transformColumn(ContactColumns.country, contact.getCountry()));
            }
            if (StringUtils.isNotEmpty(contact.getLanguage())) {
                insert2.putValue(ContactColumns.language, transformColumn(ContactColumns.language, contact.getLanguage()));
            }
            // The picture version is written only together with a non-empty picture key, and
            // neither the key nor the path goes through transformColumn.
            if (StringUtils.isNotEmpty(contact.getPictureKey())) {
                insert2.putValue(ContactColumns.pictureKey, contact.getPictureKey());
                insert2.putValue(ContactColumns.pictureVersion, Integer.valueOf(contact.getPictureVersion()));
            }
            if (StringUtils.isNotEmpty(contact.getPicturePath())) {
                insert2.putValue(ContactColumns.picturePath, contact.getPicturePath());
            }
            // Favorite is always written on insert, taken from isFavorite, whereas update writes
            // it only when the favorite flag is non-null.
            insert2.putValue(ContactColumns.favorite, Boolean.valueOf(contact.isFavorite()));
            // An empty audience set joins to an empty string and a null set gives null; both are
            // skipped here, so the column is left unset.
            String joinTypeSet = joinTypeSet(contact.getAudienceTypes());
            if (StringUtils.isNotEmpty(joinTypeSet)) {
                insert2.putValue(ContactColumns.audienceTypes, joinTypeSet);
            }
            result = insert2.insert();
        }
        return result;
    }

    /**
     * Builds a single UPDATE for the row with the contact's id and returns what execute reports.
     * Empty or null fields are left out, so those columns keep their stored values rather than
     * being cleared.
     */
    public static long update(SQLiteDatabase sQLiteDatabase, Contact contact) {
        UpdateQuery update = ContactColumns.contactTable.update(sQLiteDatabase);
        if (StringUtils.isNotEmpty(contact.getDisplayName())) {
            update.putValue(ContactColumns.displayName, (Object) transformColumn(ContactColumns.displayName, contact.getDisplayName()));
        }
        if (StringUtils.isNotEmpty(contact.getNickname())) {
            update.putValue(ContactColumns.nickname, (Object) transformColumn(ContactColumns.nickname, contact.getNickname()));
        }
        if (StringUtils.isNotEmpty(contact.getAlias())) {
            update.putValue(ContactColumns.alias, (Object) transformColumn(ContactColumns.alias, contact.getAlias()));
        }
        if (StringUtils.isNotEmpty(contact.getMemo())) {
            update.putValue(ContactColumns.memo, (Object) transformColumn(ContactColumns.memo, contact.getMemo()));
        }
        if (contact.getExpirationTime() != null) {
            update.putValue(ContactColumns.expirationTime, contact.getExpirationTime());
        }
        if (contact.getModifiedTime() != null) {
            update.putValue(ContactColumns.modifiedTime, contact.getModifiedTime());
        }
        if (StringUtils.isNotEmpty(contact.getStatusMessage())) {
            update.putValue(ContactColumns.statusMessage, (Object) transformColumn(ContactColumns.statusMessage, contact.getStatusMessage()));
        }
        if (StringUtils.isNotEmpty(contact.getThumbnailUrl())) {
            update.putValue(ContactColumns.thumbnailUrl, (Object) transformColumn(ContactColumns.thumbnailUrl, contact.getThumbnailUrl()));
        }
        if (StringUtils.isNotEmpty(contact.getPictureUrl())) {
            update.putValue(ContactColumns.pictureUrl, (Object) transformColumn(ContactColumns.pictureUrl, contact.getPictureUrl()));
        }
        if (StringUtils.isNotEmpty(contact.getCategories())) {
            update.putValue(ContactColumns.categories, (Object) transformColumn(ContactColumns.categories, contact.getCategories()));
        }
        if (StringUtils.isNotEmpty(contact.getRegion())) {
            update.putValue(ContactColumns.region, (Object) transformColumn(ContactColumns.region, contact.getRegion()));
        }
        if (StringUtils.isNotEmpty(contact.getCountry())) {
            update.putValue(ContactColumns.country, (Object) transformColumn(ContactColumns.country, contact.getCountry()));
        }
        if (StringUtils.isNotEmpty(contact.getLanguage())) {
            update.putValue(ContactColumns.language, (Object) transformColumn(ContactColumns.language, contact.getLanguage()));
        }
        if (StringUtils.isNotEmpty(contact.getPictureKey())) {
            update.putValue(ContactColumns.pictureKey, (Object) contact.getPictureKey());
            update.putValue(ContactColumns.pictureVersion, Integer.valueOf(contact.getPictureVersion()));
        }
        if (StringUtils.isNotEmpty(contact.getPicturePath())) {
            update.putValue(ContactColumns.picturePath, (Object) contact.getPicturePath());
        }
        // A null favorite flag keeps the stored favorite value unchanged.
        if (contact.getFavoriteFlag() != null) {
            update.putValue(ContactColumns.favorite, Boolean.valueOf(contact.isFavorite()));
        }
        // Unlike the insert path, any non-null set is written here, so an empty set stores an
        // empty string and clears the stored types.
        Set audienceTypes = contact.getAudienceTypes();
        if (audienceTypes != null) {
            update.putValue(ContactColumns.audienceTypes, (Object) joinTypeSet(audienceTypes));
        }
        update.where(ContactColumns.contactId.getWhereClause(), new String[]{contact.getContactId()});
        return update.execute();
    }

    /**
     * Overwrites only the picture key of the row with the given id, with no encoding, and returns
     * the update's result.
     */
    public static long updateString(SQLiteDatabase sQLiteDatabase, String str, String str2) {
        UpdateQuery update = ContactColumns.contactTable.update(sQLiteDatabase);
        update.putValue(ContactColumns.pictureKey, (Object) str2);
        update.where(ContactColumns.contactId.getWhereClause(), new String[]{str});
        return update.execute();
    }

    /**
     * Sets the picture version and path together for the row with the given id, leaving the
     * picture key untouched.
     */
    public static long updateIntAndString(SQLiteDatabase sQLiteDatabase, String str, int i, String str2) {
        UpdateQuery update = ContactColumns.contactTable.update(sQLiteDatabase);
        update.putValue(ContactColumns.pictureVersion, Integer.valueOf(i));
        update.putValue(ContactColumns.picturePath, (Object) str2);
        update.where(ContactColumns.contactId.getWhereClause(), new String[]{str});
        return update.execute();
    }

    /**
     * Returns null for an empty id and for an id with no row. It also returns null when any
     * Exception is thrown while reading, because contact is assigned only after every field has
     * been read. Other Throwables close the cursor and are rethrown.
     */
    public static Contact getById(SQLiteDatabase sQLiteDatabase, String str) {
        Throwable th;
        Contact contact = null;
        if (!StringUtils.isEmpty(str)) {
            Cursor cursor = null;
            try {
                cursor = queryById(sQLiteDatabase, str);
                if (cursor.moveToFirst()) {
                    String[] split;
                    Contact contact2 = new Contact();
                    contact2.setContactId(ContactColumns.contactId.getString(cursor));
                    contact2.setDisplayName(restoreColumn(ContactColumns.displayName, ContactColumns.displayName.getString(cursor)));
                    contact2.setNickname(restoreColumn(ContactColumns.nickname, ContactColumns.nickname.getString(cursor)));
                    contact2.setAlias(restoreColumn(ContactColumns.alias, ContactColumns.alias.getString(cursor)));
                    contact2.setMemo(restoreColumn(ContactColumns.memo, ContactColumns.memo.getString(cursor)));
                    contact2.setExpirationTime(ContactColumns.expirationTime.getDate(cursor));
                    contact2.setModifiedTime(ContactColumns.modifiedTime.getDate(cursor));
                    contact2.setStatusMessage(restoreColumn(ContactColumns.statusMessage, ContactColumns.statusMessage.getString(cursor)));
                    contact2.setThumbnailUrl(restoreColumn(ContactColumns.thumbnailUrl, ContactColumns.thumbnailUrl.getString(cursor)));
                    contact2.setPictureUrl(restoreColumn(ContactColumns.pictureUrl, ContactColumns.pictureUrl.getString(cursor)));
                    contact2.setPictureKey(ContactColumns.pictureKey.getString(cursor));
                    // A NULL picture version reads as -1.
                    contact2.setPictureVersion(ContactColumns.pictureVersion.getIntOr(cursor, -1));
                    contact2.setPicturePath(ContactColumns.picturePath.getString(cursor));
                    // Categories are stored as one string joined with the _split_ marker, and
                    // empty pieces are dropped, so a restored value of a_split__split_b becomes
                    // [a, b]. When the restored value is empty, categories are not set at all.
                    String restoreColumn = restoreColumn(ContactColumns.categories, ContactColumns.categories.getString(cursor));
                    if (!StringUtils.isEmpty(restoreColumn)) {
                        split = TextUtils.split(restoreColumn, "_split_");
                        ArrayList arrayList = new ArrayList();
                        for (String str2 : split) {
                            if (StringUtils.isNotEmpty(str2)) {
                                arrayList.add(str2);
                            }
                        }
                        contact2.setCategories(arrayList);
                    }
                    contact2.setRegion(restoreColumn(ContactColumns.region, ContactColumns.region.getString(cursor)));
                    contact2.setCountry(restoreColumn(ContactColumns.country, ContactColumns.country.getString(cursor)));
                    contact2.setLanguage(restoreColumn(ContactColumns.language, ContactColumns.language.getString(cursor)));
                    contact2.setFavorite(ContactColumns.favorite.readBoolean(cursor));
                    // A NULL audience column gives null rather than an empty set.
                    contact2.setAudienceTypes(parseTypeSet(ContactColumns.audienceTypes.getString(cursor)));
                    // A NULL status column falls back to the code of ContactStatus.NORMAL before
                    // decoding.
                    contact2.setContactStatus(ContactStatus.fromCode(ContactColumns.status.getIntOr(cursor, ContactStatus.NORMAL.code)));
                    contact = contact2;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th2) {
                th = th2;
                if (cursor != null) {
                    cursor.close();
                }
                throw th2;
            }
        }
        return contact;
    }

    /**
     * getById reads each of these columns from the returned cursor, so any column it reads must
     * also be added here. The caller owns the cursor and must close it.
     */
    public static Cursor queryById(SQLiteDatabase sQLiteDatabase, String str) {
        SelectQuery select = ContactColumns.contactTable.select(sQLiteDatabase);
        select.addColumn(ContactColumns.contactId).addColumn(ContactColumns.displayName).addColumn(ContactColumns.nickname).addColumn(ContactColumns.alias).addColumn(ContactColumns.memo).addColumn(ContactColumns.expirationTime).addColumn(ContactColumns.modifiedTime).addColumn(ContactColumns.statusMessage).addColumn(ContactColumns.thumbnailUrl).addColumn(ContactColumns.pictureUrl).addColumn(ContactColumns.pictureKey).addColumn(ContactColumns.pictureVersion).addColumn(ContactColumns.picturePath).addColumn(ContactColumns.categories).addColumn(ContactColumns.region).addColumn(ContactColumns.country).addColumn(ContactColumns.language).addColumn(ContactColumns.favorite).addColumn(ContactColumns.audienceTypes).addColumn(ContactColumns.status);
        return select.where(ContactColumns.contactId.getWhereClause(), new String[]{str}).query();
    }

    /**
     * Returns the contact only if it exists, has an expiration time that is not earlier than now,
     * and has a non-empty nickname. A contact that expired one millisecond ago therefore yields
     * null, while one expiring exactly now is kept.
     */
    public static Contact getIfValid(SQLiteDatabase sQLiteDatabase, String str) {
        Contact contact = null;
        Contact byId = getById(sQLiteDatabase, str);
        if (byId != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (byId.getExpirationTime() == null) {
                return contact;
            }
            if (byId.getExpirationTime().getTime() < timeInMillis || StringUtils.isEmpty(byId.getNickname())) {
                byId = null;
            }
        }
        contact = byId;
        return contact;
    }

    /** Stores the channel's header theme version and file names. */
    public final int updateResourceInfo(SQLiteDatabase db, String channelId, int version, String fileNames) {
        // Sets the resource version and file names on the row matching channelId and returns
        // execute's result; neither column goes through transformColumn.
        return ContactColumns.contactTable.update(db).putValue(ContactColumns.resourceVersion, Integer.valueOf(version))
                .putValue(ContactColumns.resourceFiles, fileNames)
                .where(ContactColumns.contactId.getWhereClause(), new String[]{channelId}).execute();
    }

    /**
     * Deletes the contact rows for this id and returns the number removed.
     */
    public static long countById(SQLiteDatabase sQLiteDatabase, String str) {
        return ContactColumns.contactTable.delete(sQLiteDatabase).where(ContactColumns.contactId.getWhereClause(), new String[]{str}).execute();
    }

    // All columns except the id and the picture key/path are stored encrypted.
    private static String transformColumn(Column column, String str) {
        // Columns are matched by reference against the ContactColumns constants, so only those
        // exact objects pass through unchanged.
        if (ContactColumns.contactId == column || ContactColumns.pictureKey == column || ContactColumns.picturePath == column) {
            return str;
        }
        // Encryption uses the same fixed numeric key as restoreColumn; the two must stay identical
        // or stored values would not decrypt.
        return CipherUtils.encrypt(Long.valueOf(13637594), str);
    }

    /**
     * Mirrors transformColumn, so its pass-through list must match that one exactly. Otherwise
     * plain columns would be decrypted, or encrypted ones would be returned as ciphertext.
     */
    private static String restoreColumn(Column column, String str) {
        if (ContactColumns.contactId == column || ContactColumns.pictureKey == column || ContactColumns.picturePath == column) {
            return str;
        }
        return CipherUtils.decrypt(Long.valueOf(13637594), str);
    }

    /**
     * Returns null for a null input but an empty set for an empty string, since the single empty
     * piece fails parseInt and is skipped. Pieces that are not integers, or that findByValue does
     * not recognise, are dropped, so 1,x,2 gives only the types for 1 and 2 when both are known.
     */
    private static final Set<AudienceType> parseTypeSet(String str) {
        Set<AudienceType> set = null;
        if (str != null) {
            Set<AudienceType> hashSet = new HashSet<>();
            String[] split = str.split("[,]");
            if (split != null) {
                for (String part : split) {
                    try {
                        AudienceType findByValue = AudienceType.findByValue(Integer.parseInt(part));
                        if (findByValue != null) {
                            hashSet.add(findByValue);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            set = hashSet;
        }
        return set;
    }

    /**
     * Writes each non-null type's value followed by a comma and then removes the final comma, so
     * values 1 and 3 give 1,3 in the set's iteration order. A null set returns null and an empty
     * set returns an empty string, which save and update treat differently.
     */
    private static final String joinTypeSet(Set<AudienceType> set) {
        if (set == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (AudienceType audienceType : set) {
            if (audienceType != null) {
                stringBuilder.append(audienceType.getValue()).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }
}
