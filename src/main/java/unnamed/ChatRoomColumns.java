package unnamed;

public final class ChatRoomColumns extends TableScheme {
    public static final Column chatRoomId = Column.newBuilder("chat_room_id", ColumnType.TEXT).primaryKey().build();
    public static final Column name = Column.newBuilder("name", ColumnType.TEXT).build();
    public static final Column enabled = Column.newBuilder("enabled", ColumnType.BOOLEAN).build();
    public static final Column flags = Column.newBuilder("flags", ColumnType.INTEGER).build();

    public static final Table chatRoomTable = Table.builder("chat_room")
            .addColumn(chatRoomId)
            .addColumn(name)
            .addColumn(enabled)
            .addColumn(flags).build();

    public ChatRoomColumns() {
        super(chatRoomTable);
    }
}
