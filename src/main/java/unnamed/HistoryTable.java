package unnamed;

/**
 * Sticker, sticon and kaomoji history in the main database: one row per type and key.
 */
public final class HistoryTable extends TableScheme {

    public static final Column type = Column.newBuilder("type", ColumnType.INTEGER).build();
    public static final Column key = Column.newBuilder("key", ColumnType.TEXT).build();
    public static final Column updatedAt = Column.newBuilder("updated_at", ColumnType.DATE).build();

    public static final Table historyTable = Table.builder("history")
            .addColumn(type)
            .addColumn(key)
            .addColumn(updatedAt)
            .build();

    public HistoryTable() {
        super(historyTable.name, historyTable.createSql(), historyTable.createIndexSqls());
    }
}
