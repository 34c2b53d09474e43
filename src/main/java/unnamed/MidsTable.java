/*
 * Schema for a single-column table of mids, where the primary key keeps each mid unique.
 */
package unnamed;

public final class MidsTable
        implements TableSpec {

    @Override
    public final String getTableName() {
        return "mids";
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE mids (mid TEXT PRIMARY KEY NOT NULL)";
    }
}
