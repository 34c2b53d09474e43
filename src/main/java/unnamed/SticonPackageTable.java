/*
 * Schema of the sticon_packages table, with its INTEGER package id as the primary key and an index
 * on order_num. When the table is created, onCreated inserts one default row built from
 * ContentValues. That row links sticon package 1 to sticker package 2000000, the same id
 * StickerPackageTable seeds.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SticonPackageTable extends TableScheme {

    /**
     * The INTEGER primary key; the default row uses 1.
     */
    public static final Column sticonPkgId = Column.newBuilder("sticon_pkg_id", ColumnType.INTEGER).primaryKey().build();
    public static final Column sticonPkgVer = Column.newBuilder("sticon_pkg_ver", ColumnType.INTEGER).build();
    /**
     * Downloaded and current versions sit in pairs of columns (package and meta data), and the
     * new-flag version has a matching confirmed version.
     */
    public static final Column downloadedSticonPkgVer = Column.newBuilder("downloaded_sticon_pkg_ver", ColumnType.INTEGER).build();
    public static final Column metaDataVer = Column.newBuilder("meta_data_ver", ColumnType.INTEGER).build();
    public static final Column downloadedMetaDataVer = Column.newBuilder("downloaded_meta_data_ver", ColumnType.INTEGER).build();
    public static final Column newFlagVer = Column.newBuilder("new_flag_ver", ColumnType.INTEGER).build();
    public static final Column confirmedNewFlagVer = Column.newBuilder("confirmed_new_flag_ver", ColumnType.INTEGER).build();
    public static final Column orderNum = Column.newBuilder("order_num", ColumnType.INTEGER).build();
    /**
     * A LONG sticker package id, which ties a sticon package to a row of sticker_package.
     */
    public static final Column stickerPkgId = Column.newBuilder("sticker_pkg_id", ColumnType.LONG).build();
    public static final Column stickerPkgVer = Column.newBuilder("sticker_pkg_ver", ColumnType.LONG).build();

    public static final Table sticonPackagesTable = Table.builder("sticon_packages")
            .addColumn(sticonPkgId)
            .addColumn(sticonPkgVer)
            .addColumn(downloadedSticonPkgVer)
            .addColumn(metaDataVer)
            .addColumn(downloadedMetaDataVer)
            .addColumn(newFlagVer)
            .addColumn(confirmedNewFlagVer)
            .addColumn(orderNum)
            .addColumn(stickerPkgId)
            .addColumn(stickerPkgVer)
            .addIndex(Index.newIndex("IDX_STICON_PACKAGES_SORT")
                    .addColumn(orderNum).build())
            .build();

    /**
     * The constructor passes the table's name, create SQL and index SQL to TableScheme.
     */
    public SticonPackageTable() {
        super(sticonPackagesTable.name, sticonPackagesTable.createSql(), sticonPackagesTable.createIndexSqls());
    }

    @Override
    protected final void onCreated(final SQLiteDatabase db) {
        // Each downloaded or confirmed value equals its current one: package version 2 with
        // downloaded 2, meta data 1 with downloaded 1, new flag 1 with confirmed 1.
        final ContentValues defaultValues = new ContentValues();
        defaultValues.put(sticonPkgId.name, 1);
        defaultValues.put(sticonPkgVer.name, 2);
        defaultValues.put(downloadedSticonPkgVer.name, 2);
        defaultValues.put(metaDataVer.name, 1);
        defaultValues.put(downloadedMetaDataVer.name, 1);
        defaultValues.put(newFlagVer.name, 1);
        defaultValues.put(confirmedNewFlagVer.name, 1);
        defaultValues.put(orderNum.name, 1);
        defaultValues.put(stickerPkgId.name, 2000000L);
        defaultValues.put(stickerPkgVer.name, 1);
        // Nothing is deleted first, unlike the sticker tables; SQLiteDatabase.insert returns -1
        // instead of throwing when a row with id 1 is already there.
        db.insert(sticonPackagesTable.name, null, defaultValues);
    }

}
