package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A single upgrade step. DatabaseMigrator picks at most one per target version and calls apply
 * with the open database.
 */
public interface Migration {

    /**
     * apply migration procedure to the database.
     */
    void apply(final SQLiteDatabase db);
}
