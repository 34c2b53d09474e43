/*
 * Schema of the sticons table, which has no primary key and two indexes. The unique index on
 * sticon_pkg_id and sticon_code allows each code only once per package. The other index on
 * sticon_pkg_id and order_num serves listing one package's sticons in order.
 */
package unnamed;

public final class SticonTable extends TableScheme {

    /**
     * Holds the id of a sticon_packages row, though no foreign key constraint is declared.
     */
    public static final Column sticonPkgId = Column.newBuilder("sticon_pkg_id", ColumnType.INTEGER).build();
    public static final Column sticonCode = Column.newBuilder("sticon_code", ColumnType.INTEGER).build();
    public static final Column orderNum = Column.newBuilder("order_num", ColumnType.INTEGER).build();
    public static final Column stickerId = Column.newBuilder("sticker_id", ColumnType.LONG).build();
    public static final Column keyword = Column.newBuilder("keyword", ColumnType.TEXT).build();

    public static final Table sticonTable = Table.builder("sticons")
            .addColumn(sticonPkgId)
            .addColumn(sticonCode)
            .addColumn(orderNum)
            .addColumn(stickerId)
            .addColumn(keyword)
            .addIndex(Index.newUniqueIndex("IDX_UNIQUE_PKG_ID_STICON_CODE")
                    .addColumn(sticonPkgId)
                    .addColumn(sticonCode)
                    .build())
            .addIndex(Index.newIndex("IDX_STICONS_SORT_BY_PACKAGE")
                    .addColumn(sticonPkgId)
                    .addColumn(orderNum)
                    .build())
            .build();

    /**
     * The constructor passes the table's name, create SQL and index SQL to TableScheme.
     */
    public SticonTable() {
        super(sticonTable.name, sticonTable.createSql(), sticonTable.createIndexSqls());
    }
}
