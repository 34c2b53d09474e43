/*
 * Schema for the privacy group list: one row per gid holding its name, member count, server and
 * local member-updated values, and an order number. Every column except gid may be null.
 */
package unnamed;

public final class HomePrivacyGroupsTable
        implements TableSpec {

    @Override
    public final String getTableName() {
        return "home_privacy_groups";
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE home_privacy_groups (gid INTEGER PRIMARY KEY NOT NULL, name TEXT, member_count INTEGER , server_member_updated INTEGER, local_member_updated INTEGER, order_no INTEGER )";
    }
}
