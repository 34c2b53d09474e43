/*
 * Reads and writes rows of the my_home_status table, keyed by the mid column, through the shared
 * MyHomeDatabaseHelper. One row can hold both a home status (cover, recent_photos, new_post,
 * expire_time) and talk-room values (the _for_talk_room columns), and a room id is stored in the
 * mid column. Each save builds only the columns it owns and calls updateStatus first, falling back
 * to insertStatus when no row changed, so a save leaves the other columns untouched. On an empty
 * key the getters return null and the saves do nothing. Database errors are logged and swallowed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.quatenex.myhome.android.model.MyHomeStatus;
import jp.quatenex.myhome.android.model.TalkRoomStatus;

public final class MyHomeStatusDao {

    public static MyHomeStatus getMyHomeStatus(String targetMid) {
        if (StringUtils.isEmpty(targetMid))
            return null;

        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = null;

        try {
            // Columns are read by index in the order of this select list, so the list and the
            // reads below must change together.
            cursor = db.rawQuery("SELECT cover,expire_time,new_post,recent_photos FROM my_home_status WHERE mid=?", new String[] { targetMid });
            if (cursor.moveToFirst()) {
                String hide = cursor.getString(0);
                long exp = cursor.getLong(1);
                // new_post is stored as 1 or 0, and any other value reads as false.
                boolean hasNewPost = cursor.getInt(2) == 1 ? true : false;
                String[][] recentPhotos = MyHomeStatus.parseRecentPhotos(cursor.getString(3));
                return new MyHomeStatus(hide, hasNewPost, recentPhotos, exp);
            } else {
                // A missing row gives null, the same result as an error.
                return null;
            }
        } catch (Exception e) {
            MyHomeLogs.daoCategory.warn(e);
            return null;
        } finally {
            // The cursor is closed on every path, including the returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static TalkRoomStatus getTalkRoomStatus(String roomId) {
        if (StringUtils.isEmpty(roomId))
            return null;

        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = null;

        try {
            // Room ids share the mid column with home statuses, so a room id equal to some mid
            // would read and write that same row.
            cursor = db.rawQuery("SELECT expire_time_for_talk_room,new_post_for_talk_room FROM my_home_status WHERE mid=?",
                    new String[] { roomId });
            if (cursor.moveToFirst()) {
                long exp = cursor.getLong(0);
                boolean hasNewPost = cursor.getInt(1) == 1 ? true : false;
                TalkRoomStatus roomStatus = new TalkRoomStatus();
                roomStatus.expireTime = exp;
                roomStatus.hasNewPost = hasNewPost;
                return roomStatus;
            } else {
                return null;
            }
        } catch (Exception e) {
            unnamed.MyHomeLogs.daoCategory.warn(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getCover(String mid) {
        if (StringUtils.isEmpty(mid)) {
            return null;
        }

        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = null;
        // Stays null when the row is missing or the query throws.
        String cover = null;

        try {
            cursor = db.rawQuery("SELECT cover FROM my_home_status WHERE mid=?", new String[] { mid });
            if (cursor.moveToFirst()) {
                cover = cursor.getString(0);
            }
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cover;
    }

    public static void saveMyHomeStatus(String targetMid, MyHomeStatus status, boolean updatePostInfo) {
        if (StringUtils.isEmpty(targetMid))
            return;

        ContentValues values = new ContentValues();
        values.put("cover", status.statusText);
        values.put("recent_photos", MyHomeStatus.toRecentPhotosString(status.items));
        // With updatePostInfo false, an update keeps the stored new_post and expire_time and
        // changes only cover and recent_photos.
        if (updatePostInfo) {
            values.put("new_post", status.hasNew ? 1 : 0);
            values.put("expire_time", status.expireTime);
        }

        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
        try {
            // Update comes first. The mid column is added only for the insert, since the update
            // already selects the row by mid.
            if (!updateStatus(db, targetMid, values)) {
                values.put("mid", targetMid);
                insertStatus(db, values);
            }
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        }
    }

    public static void saveTalkRoomStatus(String targetRoomId, TalkRoomStatus roomStatus) {
        if (StringUtils.isEmpty(targetRoomId))
            return;

        ContentValues values = new ContentValues();
        // Only the talk-room columns are written, so an existing home status in the same row is
        // kept.
        values.put("new_post_for_talk_room", roomStatus.hasNewPost ? 1 : 0);
        values.put("expire_time_for_talk_room", roomStatus.expireTime);

        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
        try {
            if (!updateStatus(db, targetRoomId, values)) {
                values.put("mid", targetRoomId);
                insertStatus(db, values);
            }
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        }
    }

    public static void saveCover(String targetMid, String cover) {
        if (StringUtils.isEmpty(targetMid))
            return;

        ContentValues values = new ContentValues();
        // A null cover is stored as SQL NULL.
        values.put("cover", cover);
        SQLiteDatabase db = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
        try {
            if (!updateStatus(db, targetMid, values)) {
                values.put("mid", targetMid);
                insertStatus(db, values);
            }
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        }
    }

    private static void insertStatus(SQLiteDatabase db, ContentValues logs) {
        try {
            // Exceptions from the insert are logged here too, so callers never see one.
            db.insert("my_home_status", null, logs);
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        }
    }

    private static boolean updateStatus(SQLiteDatabase db, String targetMid, ContentValues values) {
        try {
            // A null db falls back to the helper's writable database. Every caller in this class
            // passes one.
            if (db == null) {
                db = unnamed.MyHomeDatabaseHelper.getInstance().getWritableDatabase();
            }
            int count = db.update("my_home_status", values, "mid=?", new String[] { targetMid });
            // Returns true only when at least one row matched. Zero matches or an exception return
            // false, which makes the caller insert.
            if (count > 0) {
                return true;
            }
        } catch (Exception ex) {
            unnamed.MyHomeLogs.daoCategory.warn(ex);
        }
        return false;
    }
}
