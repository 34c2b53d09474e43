package unnamed;

public final class ChatFlagTable extends TableScheme {
    public static final Column CHAT_ID = Column.newBuilder("chat_id", ColumnType.TEXT).primaryKey().build();
    public static final Column FLAG = Column.newBuilder("flag", ColumnType.BOOLEAN).build();

    public static final Table TABLE = Table.builder("chat_flag").addColumn(CHAT_ID).addColumn(FLAG).build();

    public ChatFlagTable() {
        super(TABLE);
    }
}
