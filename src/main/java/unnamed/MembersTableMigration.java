/*
 * A migration that drops the members table if it is there and creates it again empty, with c_id as
 * the text primary key, so any existing rows are lost.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class MembersTableMigration implements Migration {

    @Override
    public final void apply(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS members");
        final String defaultSql = "create table members (c_id TEXT PRIMARY KEY,m_id TEXT,name TEXT)";
        db.execSQL(defaultSql);
    }

}
