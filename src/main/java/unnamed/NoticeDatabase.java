package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored notices, one row per notice id holding the notice as JSON.
 */
public class NoticeDatabase extends SQLiteOpenHelper {
    public NoticeDatabase(Context context) {
        super(context, "line_notice.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveNotification(NotificationDto notice) {
        ContentValues values = new ContentValues();
        values.put("id", notice.getId());
        try {
            values.put("json", notice.toJson().toString());
        } catch (JSONException e) {
            return;
        }
        getWritableDatabase().insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteNotification(long id) {
        getWritableDatabase().delete("notification", "id = ?", new String[] { String.valueOf(id) });
    }

    public List<NotificationDto> getNotifications() {
        List<NotificationDto> list = new ArrayList<NotificationDto>();
        Cursor c = getReadableDatabase().query("notification", new String[] { "json" }, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(NotificationDto.fromJson(new JSONObject(c.getString(0))));
            }
        } catch (JSONException e) {
        } finally {
            c.close();
        }
        return list;
    }
}
