package unnamed;

public final class MemberSchema extends TableScheme {
    public static final Column OWNER_ID = Column.newBuilder("c_id", ColumnType.TEXT).primaryKey().build();
    public static final Column MEMBER_ID = Column.newBuilder("m_id", ColumnType.TEXT).build();
    public static final Column EXTRA = Column.newBuilder("name", ColumnType.TEXT).build();

    public static final Table TABLE = Table.builder("members")
            .addColumn(OWNER_ID)
            .addColumn(MEMBER_ID)
            .addColumn(EXTRA).build();

    public MemberSchema() {
        super(TABLE);
    }
}
