/*
 * SQLite cache that links a local file to an object id, a service type and a media type for 24
 * hours. Rows are found by absolute path, file length and a FileSampler sample of the file's
 * content, so a file that changes in size or sampled content no longer matches. save updates a
 * matching row or inserts a new one and then purges expired rows; load returns null for a missing
 * or expired row. The public methods are synchronized on the helper, and save and load close the
 * database before returning.
 */
package jp.quatenex.line.android.obs.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;

public final class ObsLocalCacheDb extends SQLiteOpenHelper {
  /**
   * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is 24 hours; save purges and load rejects rows by
   * this age.
   */
  private static long EXPIRY_MILLIS    = 1000L * 60 * 60 * 24;

  public ObsLocalCacheDb(Context context) {
    // Schema version 1; a higher version makes onUpgrade drop the table, so every cached row is
    // lost.
    super(context, "obs_local_cache", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    createTable(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS obs_local_cache");
    createTable(db);
  }

  /**
   * Drops and recreates the table, so every cached entry is gone; unlike save and load, it does
   * not close the database.
   */
  public final synchronized void resetCache() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.execSQL("DROP TABLE IF EXISTS obs_local_cache");
    createTable(db);
  }

  /**
   * An existing matching row has every column rewritten, its timestamp included, so saving again
   * restarts its 24-hour lifetime.
   */
  public final synchronized void save(String oid,
      OBSServiceType from, OBSMediaType to,
      File targetFile) throws IOException {
    SQLiteDatabase db = null;
    Cursor c = null;
    try {
      String path = targetFile.getAbsolutePath();
      long size = targetFile.length();
      String sampling = FileSampler.sample(targetFile);
      String where = buildWhereClause(path, size, sampling);

      db = this.getWritableDatabase();
      c = db.query("obs_local_cache", CacheColumns.COLUMNS, where, null, null, null, null);

      final long curr = System.currentTimeMillis();
      ContentValues values = new ContentValues();
      values.put("oid", oid);
      values.put("from_value", from.toString());
      values.put("type_value", to.toString());
      values.put("file_path", path);
      values.put("file_size", Long.valueOf(size));
      values.put("file_sampling", sampling);
      values.put("time_stamp", Long.valueOf(curr));
      // Expired rows are purged only after an insert; a save that updates an existing row deletes
      // nothing.
      if (c != null && (c.getCount() > 0)) {
        db.update("obs_local_cache", values, where, null);
      } else {
        db.insertOrThrow("obs_local_cache", null, values);

        // With curr = 100,000,000, expiryBasis is 13,600,000, and every row stamped before that is
        // deleted.
        long expiryBasis = curr - EXPIRY_MILLIS;
        StringBuilder expiryWhere = new StringBuilder();
        expiryWhere.append("time_stamp<").append(expiryBasis);
        db.delete("obs_local_cache", expiryWhere.toString(), null);
      }
    } finally {
      if (c != null) {
        c.close();
      }
      if (db != null) {
        // Each call closes the database, and the next call reopens it through getWritableDatabase.
        db.close();
      }
    }
  }

  /**
   * The length of the file on disk, not the stored file_size column, goes into the returned
   * OBSCopyInfo.
   */
  public final synchronized OBSCopyInfo load(File targetFile) throws IOException {
    SQLiteDatabase db = null;
    Cursor c = null;
    try {
      db = this.getWritableDatabase();
      String path = targetFile.getAbsolutePath();
      long size = targetFile.length();
      String sampling = FileSampler.sample(targetFile);
      String where = buildWhereClause(path, size, sampling);

      c = db.query("obs_local_cache", CacheColumns.COLUMNS, where, null, null, null, null);

      if ((c == null) || !c.moveToFirst()) {
        return null;
      }

      int oidIndex = c.getColumnIndex("oid");
      int fromIndex = c.getColumnIndex("from_value");
      int typeIndex = c.getColumnIndex("type_value");
      int timestampIndex = c.getColumnIndex("time_stamp");
      long timestamp = c.getLong(timestampIndex);
      // Exactly 24 hours counts as expired: for a row stamped at t and now = t + 86,400,000, the
      // left side equals t, the test holds and null is returned.
      if (System.currentTimeMillis() - EXPIRY_MILLIS >= timestamp) {
        return null;
      }
      // The enums are rebuilt with valueOf from the strings save wrote through toString; a stored
      // string that names no constant makes valueOf throw IllegalArgumentException.
      return new OBSCopyInfo(c.getString(oidIndex),
          OBSServiceType.valueOf(c.getString(fromIndex)),
          OBSMediaType.valueOf(c.getString(typeIndex)),
          targetFile.getAbsolutePath(), null, targetFile.getName(), size);
    } finally {
      if (c != null) {
        c.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  private static void createTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE obs_local_cache (_id INTEGER PRIMARY KEY,"
        + "oid STRING,"
        + "from_value STRING,"
        + "type_value STRING,"
        + "file_path STRING,"
        + "file_size STRING,"
        + "file_sampling STRING,"
        + "time_stamp INTEGER);");
  }

  /**
   * The values are placed in the clause as quoted text rather than bound arguments; for example,
   * the path a"b becomes file_path="a""b".
   */
  private static String buildWhereClause(String path, long size, String sampling) {
    StringBuilder where = new StringBuilder();
    where.append("file_path=\"").append(escapeQuotes(path)).append("\"");
    where.append(" AND file_size=").append(size);
    where.append(" AND file_sampling=\"").append(escapeQuotes(sampling)).append("\"");
    return where.toString();
  }

  // doubles embedded quotes so a value cannot end the quoted literal early
  private static String escapeQuotes(String value) {
    // A null value comes back as null, which StringBuilder appends as the four letters null,
    // giving file_sampling="null".
    return value == null ? null : value.replace("\"", "\"\"");
  }
}
