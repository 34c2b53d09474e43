/*
 * Schema of the push_history table. It has sixteen columns with an autoincrementing integer key
 * and declares no indexes. PushHistoryManager builds all of its select, insert, update and delete
 * queries from these Column constants and from the pushHistoryTable instance.
 */
package unnamed;

public final class PushHistoryTable extends TableScheme {

    /**
     * This autoincrementing key is what saveMessage returns after an insert and what
     * findIdByMessageId reads back.
     */
    public static final Column id = Column.newBuilder("id", ColumnType.INTEGER).primaryKey().autoIncrement().build();
    public static final Column locType = Column.newBuilder("loc_type", ColumnType.TEXT).build();
    public static final Column senderName = Column.newBuilder("sender_name", ColumnType.TEXT).build();
    public static final Column senderMid = Column.newBuilder("sender_mid", ColumnType.TEXT).build();
    public static final Column content = Column.newBuilder("content", ColumnType.TEXT).build();
    /**
     * revision and the three sticker columns are LONG, while chat_type is INTEGER.
     */
    public static final Column revision = Column.newBuilder("revision", ColumnType.LONG).build();
    public static final Column chatId = Column.newBuilder("chat_id", ColumnType.TEXT).build();
    /**
     * message_id is not indexed, even though saveMessage queries by it on every save that has a
     * message id.
     */
    public static final Column messageId = Column.newBuilder("message_id", ColumnType.TEXT).build();
    public static final Column stickerId = Column.newBuilder("sticker_id", ColumnType.LONG).build();
    public static final Column stickerPackageId = Column.newBuilder("sticker_package_id", ColumnType.LONG).build();
    public static final Column stickerPackageVersion = Column.newBuilder("sticker_package_version", ColumnType.LONG).build();
    public static final Column stickerOptionType = Column.newBuilder("sticker_option_type", ColumnType.TEXT).build();
    public static final Column actionUri = Column.newBuilder("action_uri", ColumnType.TEXT).build();
    public static final Column chatType = Column.newBuilder("chat_type", ColumnType.INTEGER).build();
    /**
     * Both time columns are DATE, and saveMessage writes java.util.Date values into them.
     */
    public static final Column createTime = Column.newBuilder("create_time", ColumnType.DATE).build();
    public static final Column receiveTime = Column.newBuilder("receive_time", ColumnType.DATE).build();

    /**
     * Declared after every Column, so all of them are already built when the builder runs.
     */
    public static final Table pushHistoryTable = Table.builder("push_history")
            .addColumn(id)
            .addColumn(locType)
            .addColumn(senderName)
            .addColumn(senderMid)
            .addColumn(content)
            .addColumn(revision)
            .addColumn(chatId)
            .addColumn(messageId)
            .addColumn(stickerId)
            .addColumn(stickerPackageId)
            .addColumn(stickerPackageVersion)
            .addColumn(stickerOptionType)
            .addColumn(actionUri)
            .addColumn(chatType)
            .addColumn(createTime)
            .addColumn(receiveTime)
            .build();

    /**
     * The constructor passes the table's name, create SQL and index SQL to TableScheme.
     */
    public PushHistoryTable() {
        super(pushHistoryTable.name, pushHistoryTable.createSql(), pushHistoryTable.createIndexSqls());
    }
}
