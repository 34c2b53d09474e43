package unnamed;

public enum DbType {
    /**
     * The version is passed to the helper. Raising it runs onUpgrade, and lowering it fails in
     * onDowngrade. For userScoped types, name is a prefix for the userMid.
     */
    COMMON_MAIN("common.main", 21, false),
    COMMON_AT_CC("common.at_cc", 2, false),
    MA_SETTINGS("ma.settings", 3, true),
    MAIN("ma.main", 4, true),
    PUSH_HISTORY("ma.pushhistory", 2, true),
    GENERAL_KV("ma.generalkv", 2, true);

    /**
     * in case of {@link #userScoped} equals true, the final database name (i.e. actual filename on file system) is {@link #name} + '.' + userMid.
     */
    public final String name;
    /**
     * current version of database (schema)
     */
    public final int version;
    /**
     * true if this database is related to a specific account.
     */
    public final boolean userScoped;

    private DbType(String name, int version, boolean userScoped) {
        this.name = name;
        this.version = version;
        this.userScoped = userScoped;
    }
}
