/*
 * Schema of the sticker_package table, with one index on is_sendable in descending order and then
 * order_num. When the table is created, onCreated empties it and seeds two packages through
 * ContentDao.insertNew. Package ids are LONG primary keys, and thumbnails are stored as BLOBs in
 * the row itself.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class StickerPackageTable extends TableScheme {

    /**
     * A LONG primary key; the seeds below use the ids 5 and 2000000.
     */
    public static final Column packageId = Column.newBuilder("package_id", ColumnType.LONG).primaryKey().build();
    public static final Column names = Column.newBuilder("names", ColumnType.TEXT).build();
    public static final Column authors = Column.newBuilder("authors", ColumnType.TEXT).build();
    public static final Column isShowOnly = Column.newBuilder("is_show_only", ColumnType.BOOLEAN).build();
    public static final Column isExpired = Column.newBuilder("is_expired", ColumnType.BOOLEAN).build();
    /**
     * Stored as an INTEGER code; nothing in this class turns it into a type.
     */
    public static final Column downloadStatus = Column.newBuilder("download_status", ColumnType.INTEGER).build();
    public static final Column isSendable = Column.newBuilder("is_sendable", ColumnType.BOOLEAN).build();
    public static final Column isOnSale = Column.newBuilder("is_on_sale", ColumnType.BOOLEAN).build();
    public static final Column orderNum = Column.newBuilder("order_num", ColumnType.INTEGER).build();
    public static final Column versionSeq = Column.newBuilder("version_seq", ColumnType.LONG).build();
    public static final Column expirationTime = Column.newBuilder("expiration_time", ColumnType.LONG).build();
    public static final Column validDays = Column.newBuilder("valid_days", ColumnType.INTEGER).build();
    public static final Column startingTimeOfDownload = Column.newBuilder("starting_time_of_download", ColumnType.LONG).build();
    public static final Column createdTime = Column.newBuilder("created_time", ColumnType.LONG).build();
    public static final Column thumbnailNormal = Column.newBuilder("thumbnail_normal", ColumnType.BLOB).build();
    public static final Column thumbnailDisabled = Column.newBuilder("thumbnail_disabled", ColumnType.BLOB).build();
    /**
     * An INTEGER here, while the sticon tables keep their own version and order columns.
     */
    public static final Column optionType = Column.newBuilder("option_type", ColumnType.INTEGER).build();

    /**
     * The index sorts is_sendable in descending order and then order_num in ascending order, to
     * match listings that put sendable packages first, in their set order.
     */
    public static final Table stickerPackageTable = Table.builder("sticker_package")
            .addColumn(packageId)
            .addColumn(names)
            .addColumn(authors)
            .addColumn(isShowOnly)
            .addColumn(isExpired)
            .addColumn(downloadStatus)
            .addColumn(isSendable)
            .addColumn(isOnSale)
            .addColumn(orderNum)
            .addColumn(versionSeq)
            .addColumn(expirationTime)
            .addColumn(validDays)
            .addColumn(startingTimeOfDownload)
            .addColumn(createdTime)
            .addColumn(thumbnailNormal)
            .addColumn(thumbnailDisabled)
            .addColumn(optionType)
            .addIndex(Index.newIndex("IDX_STICKER_PACKAGE_IS_SENDABLE_DESC_ORDER_NUM")
                    .addDescendingColumn(isSendable)
                    .addColumn(orderNum)
                    .build())
            .build();

    /**
     * The constructor passes the table's name, create SQL and index SQL to TableScheme.
     */
    public StickerPackageTable() {
        super(stickerPackageTable.name, stickerPackageTable.createSql(), stickerPackageTable.createIndexSqls());
    }

    @Override
    protected final void onCreated(final SQLiteDatabase db) {
        // Rows are deleted first, so the seeding always starts on an empty table and cannot clash
        // with existing primary keys.
        db.execSQL("DELETE FROM " + stickerPackageTable.name);
        try {
            // insert predefined data
            ContentDao.insertNew(db, 5L, 1L);
            // 2000000 is the same sticker package id that SticonPackageTable seeds in its
            // sticker_pkg_id column.
            ContentDao.insertNew(db, 2000000L, 1L);
        } catch (Exception e) {
            // Any failure is rethrown unchecked with its cause, so it leaves onCreated rather than
            // being ignored.
            throw new RuntimeException("error while inserting default data", e);
        }
    }
}
