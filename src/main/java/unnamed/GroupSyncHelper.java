package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.myhome.android.model.ItemId;

/**
 * Privacy groups kept in the home database: the group rows, their member mids, and their sync state.
 */
public final class GroupSyncHelper {
    private static final String GROUPS = "home_privacy_groups";
    private static final String MEMBERS = "home_privacy_group_members";

    private static SQLiteDatabase db() {
        return MyHomeDatabaseHelper.getInstance().getWritableDatabase();
    }

    public static ItemId readGroup(Cursor cursor) {
        ItemId group = new ItemId(cursor.getLong(cursor.getColumnIndex("gid")), cursor.getLong(cursor.getColumnIndex("server_member_updated")));
        group.label = cursor.getString(cursor.getColumnIndex("name"));
        group.count = cursor.getInt(cursor.getColumnIndex("member_count"));
        group.sequence = cursor.getLong(cursor.getColumnIndex("local_member_updated"));
        group.flags = cursor.getInt(cursor.getColumnIndex("order_no"));
        return group;
    }

    /**
     * All groups, or only the given gids, in the user's order.
     */
    public static Cursor queryGroups(List gids) {
        if (gids == null) {
            return db().query(GROUPS, null, null, null, null, null, "order_no, gid");
        }
        String[] args = new String[gids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(gids.get(i));
        }
        return db().query(GROUPS, null, "gid IN (" + placeholders(args.length) + ")", args, null, null, "order_no, gid");
    }

    public static List<ItemId> getGroups(List gids) {
        List<ItemId> groups = new ArrayList<>();
        Cursor cursor = queryGroups(gids);
        try {
            while (cursor.moveToNext()) {
                groups.add(readGroup(cursor));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    public static List<ItemId> getUsersInGroups(List gids) {
        return getGroups(gids);
    }

    public static List<ItemId> fetchMembers(List gids) {
        return getGroups(gids);
    }

    private static List<String> getMemberMids(long gid) {
        List<String> mids = new ArrayList<>();
        Cursor cursor = db().query(MEMBERS, new String[] { "mid" }, "gid = ?", new String[] { String.valueOf(gid) }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                mids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return mids;
    }

    /**
     * The group's members as rows of the contacts table, with the given columns (all when null).
     */
    public static Cursor queryGroupMembers(Context context, List columns, long gid) {
        List<String> mids = getMemberMids(gid);
        String[] cols = columns == null ? null : (String[]) columns.toArray(new String[columns.size()]);
        return DatabaseManager.getDatabase(DbType.MAIN).query("contacts", cols, "m_id IN (" + placeholders(mids.size()) + ")",
                mids.toArray(new String[mids.size()]), null, null, "name");
    }

    /**
     * Replaces the local groups with the server's: groups whose gid is not in ids are deleted.
     */
    public static void saveGroups(List items, Long[] ids) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            List<Long> keep = ids == null ? new ArrayList<Long>() : Arrays.asList(ids);
            for (ItemId local : getGroups(null)) {
                if (!keep.contains(local.itemId)) {
                    deleteLocalGroup(local.itemId);
                }
            }
            if (items != null) {
                for (Object item : items) {
                    saveGroup(db, (ItemId) item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void saveGroup(SQLiteDatabase db, ItemId group) {
        ContentValues values = new ContentValues();
        values.put("name", group.label);
        values.put("member_count", group.count);
        values.put("server_member_updated", group.timestamp);
        if (db.update(GROUPS, values, "gid = ?", new String[] { String.valueOf(group.itemId) }) == 0) {
            values.put("gid", group.itemId);
            values.put("local_member_updated", 0L);
            values.put("order_no", group.flags);
            db.insert(GROUPS, null, values);
        }
    }

    public static void saveGroupMembers(long gid, List mids, long timestamp) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(MEMBERS, "gid = ?", new String[] { String.valueOf(gid) });
            insertMembers(db, gid, mids);
            ContentValues values = new ContentValues();
            values.put("member_count", mids == null ? 0 : mids.size());
            values.put("local_member_updated", timestamp);
            db.update(GROUPS, values, "gid = ?", new String[] { String.valueOf(gid) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a group the user just created or edited, with the members added and removed.
     */
    public static void syncGroup(ItemId group, List addedMids, List removedMids, long timestamp) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            saveGroup(db, group);
            insertMembers(db, group.itemId, addedMids);
            if (removedMids != null) {
                for (Object mid : removedMids) {
                    db.delete(MEMBERS, "gid = ? AND mid = ?", new String[] { String.valueOf(group.itemId), (String) mid });
                }
            }
            ContentValues values = new ContentValues();
            values.put("member_count", getMemberMids(group.itemId).size());
            values.put("server_member_updated", timestamp);
            values.put("local_member_updated", timestamp);
            db.update(GROUPS, values, "gid = ?", new String[] { String.valueOf(group.itemId) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fetches the members of the given groups from the server and stores them.
     */
    public static void syncGroups(Context context, Long[] gids) {
        Map<Long, Long> request = new HashMap<>();
        for (Long gid : gids) {
            request.put(gid, 0L);
        }
        Map result = (Map) BuddyGroupApi.syncBuddyGroupMembers(request).value;
        for (Object key : result.keySet()) {
            ItemId group = (ItemId) key;
            saveGroupMembers(group.itemId, (List) result.get(key), group.timestamp);
        }
    }

    public static void deleteLocalGroup(long gid) {
        String[] args = new String[] { String.valueOf(gid) };
        db().delete(MEMBERS, "gid = ?", args);
        db().delete(GROUPS, "gid = ?", args);
    }

    public static void updateGroupOrder(Map orderMap) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object key : orderMap.keySet()) {
                ContentValues values = new ContentValues();
                values.put("order_no", (Integer) orderMap.get(key));
                db.update(GROUPS, values, "gid = ?", new String[] { String.valueOf(key) });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void stop() {
    }

    public static void closeDatabase() {
    }

    private static void insertMembers(SQLiteDatabase db, long gid, List mids) {
        if (mids == null) {
            return;
        }
        for (Object mid : mids) {
            ContentValues values = new ContentValues();
            values.put("gid", gid);
            values.put("mid", (String) mid);
            db.insertWithOnConflict(MEMBERS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
