/*
 * Stores one row per chat room, keyed by room id, holding a bit mask of media types, an enabled
 * flag and a name. upsertChatRoom turns a channel event's content types into that mask and then
 * updates the existing row or inserts a new one, all inside one transaction. getTypes and getRoom
 * read the mask back and expand it into a MediaType set. Every read goes through queryByKey, which
 * selects the same four columns and filters by id only when the id is non-empty.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class ChatRoomDao {
    /**
     * The count and the following update or insert run inside one transaction. If anything throws
     * before setTransactionSuccessful, the finally block ends the transaction without marking it
     * successful, so the partial write is rolled back.
     */
    public static final void upsertChatRoom(SQLiteDatabase sQLiteDatabase, ChannelEvent channelEvent) {
        try {
            sQLiteDatabase.beginTransaction();
            String str = channelEvent.roomId;
            int flags = toFlags(channelEvent.contentTypes);
            boolean z = channelEvent.enabled;
            String str2 = channelEvent.name;
            if (countRows(sQLiteDatabase, str) != 0) {
                UpdateQuery update = ChatRoomColumns.chatRoomTable.update(sQLiteDatabase).where(ChatRoomColumns.chatRoomId.getWhereClause(), new String[]{str});
                update.putValue(ChatRoomColumns.flags, Integer.valueOf(flags));
                update.putValue(ChatRoomColumns.enabled, Boolean.valueOf(z));
                // The name passes through ContactKeyCipher.decryptOrDefault before storage, with
                // an empty string as the fallback; getRoom reads it back through
                // decryptOrDefaultSecondary.
                update.putValue(ChatRoomColumns.name, (Object) ContactKeyCipher.decryptOrDefault(str2, ""));
                update.execute();
            } else {
                ChatRoomColumns.chatRoomTable.insert(sQLiteDatabase).putValue(ChatRoomColumns.chatRoomId, str).putValue(ChatRoomColumns.flags, Integer.valueOf(flags)).putValue(ChatRoomColumns.enabled, Boolean.valueOf(z)).putValue(ChatRoomColumns.name, ContactKeyCipher.decryptOrDefault(str2, "")).insertOrThrow();
            }
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * ORs together the flag bits of each content type that maps to a MediaType. Types with no
     * mapping add nothing, and an empty set yields 0.
     */
    private static final int toFlags(Set<ContentType> set) {
        int i = 0;
        for (ContentType contentType : set) {
            MediaType mediaType = MediaType.fromContentType(contentType);
            if (mediaType != null) {
                i |= mediaType.flagBits;
            }
        }
        return i;
    }

    /**
     * Collects every MediaType whose bits overlap the mask, so a mask holding exactly the bits of
     * TEXT and STICKER gives {TEXT, STICKER}. The empty case uses noneOf because EnumSet.copyOf
     * rejects an empty collection.
     */
    private static final Set<MediaType> fromFlags(int i) {
        List arrayList = new ArrayList();
        for (MediaType mediaType : MediaType.values()) {
            if ((mediaType.flagBits & i) != 0) {
                arrayList.add(mediaType);
            }
        }
        return arrayList.size() > 0 ? EnumSet.copyOf(arrayList) : EnumSet.noneOf(MediaType.class);
    }

    public static final Set<MediaType> getTypes(SQLiteDatabase sQLiteDatabase, String str) {
        return fromFlags(getFlagBits(sQLiteDatabase, str));
    }

    /**
     * Returns the stored mask, or TEXT plus STICKER when the room has no row or its flags column
     * is NULL.
     */
    private static int getFlagBits(SQLiteDatabase sQLiteDatabase, String str) {
        int i = MediaType.TEXT.flagBits | MediaType.STICKER.flagBits;
        Cursor cursor = queryByKey(sQLiteDatabase, str);
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(ChatRoomColumns.flags.name);
                if (!cursor.isNull(columnIndex)) {
                    i = cursor.getInt(columnIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    public static final ChatRoom getRoom(String str) {
        ChatRoom chatRoom = null;
        Cursor cursor = queryByKey(DatabaseManager.getReadableDatabase(DbType.MAIN), str);
        try {
            if (cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndex(ChatRoomColumns.chatRoomId.name));
                Set fromFlags = fromFlags(cursor.getInt(cursor.getColumnIndex(ChatRoomColumns.flags.name)));
                // Only a stored 1 reads as enabled; any other integer reads as disabled.
                boolean z = 1 == cursor.getInt(cursor.getColumnIndex(ChatRoomColumns.enabled.name));
                chatRoom = new ChatRoom(string, fromFlags, z, ContactKeyCipher.decryptOrDefaultSecondary(cursor.getString(cursor.getColumnIndex(ChatRoomColumns.name.name)), ""));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatRoom;
    }

    /**
     * upsertChatRoom uses this only to choose between update and insert, so any non-zero count
     * means update.
     */
    private static final long countRows(SQLiteDatabase sQLiteDatabase, String str) {
        Cursor cursor = queryByKey(sQLiteDatabase, str);
        int count;
        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return (long) count;
    }

    private static final Cursor queryByKey(SQLiteDatabase sQLiteDatabase, String str) {
        SelectQuery select = ChatRoomColumns.chatRoomTable.select(sQLiteDatabase).addColumn(ChatRoomColumns.chatRoomId).addColumn(ChatRoomColumns.flags).addColumn(ChatRoomColumns.enabled).addColumn(ChatRoomColumns.name);
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        // An empty key leaves the where clause off, so the cursor covers every row, and getRoom
        // and getFlagBits then take whichever row comes first.
        if (StringUtils.isNotEmpty(str)) {
            arrayList.add(ChatRoomColumns.chatRoomId.getWhereClause());
            arrayList2.add(str);
        }
        if (arrayList.size() > 0) {
            select.where(StringUtils.join(arrayList, " AND "), (String[]) arrayList2.toArray(new String[0]));
        }
        return select.query();
    }
}
