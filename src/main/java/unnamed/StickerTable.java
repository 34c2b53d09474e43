/*
 * Schema of the sticker table, with an index on package_id and order_num. When the table is
 * created, onCreated empties it and fills it from the raw resource preinstalled_stickers_50,
 * parsed by StickerPackageInfo. Each parsed sticker becomes a row in package 1, numbered in the
 * order it appears.
 */
package unnamed;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class StickerTable extends TableScheme {

    /**
     * The sticker id is the LONG primary key, so two entries with the same id in the resource
     * would clash on insert.
     */
    public static final Column stickerId = Column.newBuilder("sticker_id", ColumnType.LONG).primaryKey().build();
    public static final Column packageId = Column.newBuilder("package_id", ColumnType.LONG).build();
    /**
     * Together with package_id this forms the index, for listing the stickers of one package in
     * order.
     */
    public static final Column orderNum = Column.newBuilder("order_num", ColumnType.INTEGER).build();
    public static final Column imageWidth = Column.newBuilder("image_width", ColumnType.INTEGER).build();
    public static final Column imageHeight = Column.newBuilder("image_height", ColumnType.INTEGER).build();

    public static final Table stickerTable = Table.builder("sticker")
            .addColumn(stickerId)
            .addColumn(packageId)
            .addColumn(orderNum)
            .addColumn(imageWidth)
            .addColumn(imageHeight)
            .addIndex(Index.newIndex("IDX_STICKER_PACKAGE_ID_ORDER_NUM")
                    .addColumn(packageId)
                    .addColumn(orderNum)
                    .build())
            .build();

    public StickerTable() {
        super(stickerTable.name, stickerTable.createSql(), stickerTable.createIndexSqls());
    }

    @Override
    protected final void onCreated(final SQLiteDatabase db) {
        // The Application is needed to read the raw resource below.
        final Application app = ApplicationHolder.getApplication();

        // Clears any rows first so the inserts begin on an empty table.
        db.execSQL("DELETE FROM " + stickerTable.name);

        final StickerPackageInfo stickerPackageInfo;
        try {
            // Any read or parse failure is rethrown unchecked with its cause, and then no rows are
            // inserted.
            stickerPackageInfo = StickerPackageInfo.parse(ResourceUtils.readRawResourceText(app, R.raw.preinstalled_stickers_50));
        } catch (Exception e) {
            throw new RuntimeException("erorr while inserting default data", e);
        }

        // Numbering starts at 1 and goes up after each insert: the first sticker gets order_num 1,
        // the second gets 2, and so on.
        int order = 1;
        // The stickers field is cast to a List of StickerEntry without a check.
        for (StickerEntry stickerEntry : (List<StickerEntry>) stickerPackageInfo.stickers) {
            final long stickerId = stickerEntry.id;
            final int imageWidth = stickerEntry.width;
            final int imageHeight = stickerEntry.height;
            // Every seeded sticker is given package_id 1, whatever the resource contains.
            stickerTable.insert(db)
                        .putValue(StickerTable.stickerId, stickerId)
                        .putValue(packageId, 1L)
                        .putValue(StickerTable.orderNum, order ++)
                        .putValue(StickerTable.imageWidth, imageWidth)
                        .putValue(StickerTable.imageHeight, imageHeight)
                        .insert();
        }
    }
}
