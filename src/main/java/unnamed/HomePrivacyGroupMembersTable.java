/*
 * Schema for group membership rows, where the composite primary key on gid and mid allows each mid
 * at most once per group and rejects a second insert of the same pair.
 */
package unnamed;

public final class HomePrivacyGroupMembersTable
        implements TableSpec {

    @Override
    public final String getTableName() {
        return "home_privacy_group_members";
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE home_privacy_group_members (gid INTEGER NOT NULL, mid TEXT NOT NULL, PRIMARY KEY(gid, mid))";
    }
}
