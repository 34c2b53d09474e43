package unnamed;

public final class ChatTable {
    public static final Column CHAT_ID = Column.newBuilder("chat_id", ColumnType.TEXT).primaryKey().build();
    public static final Column OWNER_MID = Column.newBuilder("owner_mid", ColumnType.TEXT).build();
    public static final Column CREATOR_MID = Column.newBuilder("creator_mid", ColumnType.TEXT).build();
    public static final Column PEER_MID = Column.newBuilder("peer_mid", ColumnType.TEXT).build();
    public static final Column TITLE = Column.newBuilder("title", ColumnType.TEXT).build();
    public static final Column CHAT_NAME = Column.newBuilder("chat_name", ColumnType.TEXT).build();
    public static final Column LAST_MESSAGE = Column.newBuilder("last_message", ColumnType.TEXT).build();
    public static final Column LAST_MESSAGE_ID = Column.newBuilder("last_message_id", ColumnType.TEXT).build();
    public static final Column LAST_TIME = Column.newBuilder("last_time", ColumnType.DATE).build();
    public static final Column SORT_TIME = Column.newBuilder("sort_time", ColumnType.DATE).build();
    public static final Column MESSAGE_COUNT = Column.newBuilder("message_count", ColumnType.INTEGER).build();
    public static final Column READ_COUNT = Column.newBuilder("read_count", ColumnType.INTEGER).build();
    public static final Column TYPE = Column.newBuilder("type", ColumnType.INTEGER).build();
    public static final Column MARKED = Column.newBuilder("marked", ColumnType.BOOLEAN).build();
    public static final Column NOTIFICATION_DISABLED = Column.newBuilder("notification_disabled", ColumnType.BOOLEAN).build();
    public static final Column HIDDEN = Column.newBuilder("hidden", ColumnType.BOOLEAN).build();

    public static final Table TABLE = Table.builder("chat")
            .addColumn(CHAT_ID)
            .addColumn(OWNER_MID)
            .addColumn(CREATOR_MID)
            .addColumn(PEER_MID)
            .addColumn(TITLE)
            .addColumn(CHAT_NAME)
            .addColumn(LAST_MESSAGE)
            .addColumn(LAST_MESSAGE_ID)
            .addColumn(LAST_TIME)
            .addColumn(SORT_TIME)
            .addColumn(MESSAGE_COUNT)
            .addColumn(READ_COUNT)
            .addColumn(TYPE)
            .addColumn(MARKED)
            .addColumn(NOTIFICATION_DISABLED)
            .addColumn(HIDDEN).build();

    private ChatTable() {
    }
}
