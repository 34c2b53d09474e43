/*
 * Schema for per-mid home status: two pairs of expiry and new-post columns, one pair suffixed
 * for_talk_room, all defaulting to 0, plus nullable cover and recent_photos text. Only this create
 * statement uses IF NOT EXISTS.
 */
package unnamed;

public final class MyHomeStatusTable
        implements TableSpec {

    @Override
    public final String getTableName() {
        return "my_home_status";
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS my_home_status(mid TEXT PRIMARY KEY,expire_time INTEGER NOT NULL DEFAULT 0,cover TEXT,new_post INTEGER NOT NULL DEFAULT 0,expire_time_for_talk_room INTEGER NOT NULL DEFAULT 0,new_post_for_talk_room INTEGER NOT NULL DEFAULT 0,recent_photos TEXT)";
    }
}
