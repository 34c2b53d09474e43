package jp.quatenex.myhome.android.model;

import org.json.JSONArray;

/**
 * A home's cached status: its status text (the cover), whether it has a new post, its recent
 * photos (one row per photo) and when the cache expires.
 */
public class MyHomeStatus {
    public static final MyHomeStatus EMPTY = new MyHomeStatus(null, false, null, 0);

    public final String statusText;
    public final boolean hasNew;
    public final String[][] items;
    public final long expireTime;

    public MyHomeStatus(String statusText, boolean hasNew, String[][] items, long expireTime) {
        this.statusText = statusText;
        this.hasNew = hasNew;
        this.items = items;
        this.expireTime = expireTime;
    }

    /** Reads rows stored by toRecentPhotosString; null or bad text gives null. */
    public static String[][] parseRecentPhotos(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONArray rows = new JSONArray(text);
            String[][] result = new String[rows.length()][];
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                result[i] = new String[row.length()];
                for (int j = 0; j < row.length(); j++) {
                    result[i][j] = row.isNull(j) ? null : row.getString(j);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** The rows as a JSON array of arrays; null gives null. */
    public static String toRecentPhotosString(String[][] rows) {
        if (rows == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (String[] row : rows) {
            JSONArray r = new JSONArray();
            if (row != null) {
                for (String s : row) {
                    r.put(s);
                }
            }
            result.put(r);
        }
        return result.toString();
    }
}
