/*
 * Contract for table definitions: the create SQL must build the table that getTableName names,
 * because the database helpers drop by that name before rerunning the SQL.
 */
package unnamed;

public abstract interface TableSpec
{
    public abstract String getTableName();

    public abstract String getCreateSql();
}
