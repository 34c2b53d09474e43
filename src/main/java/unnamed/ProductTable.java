/*
 * Schema of the product table. Each column is a static Column built once, and the static Table
 * productTable gathers them in a fixed order with two indexes. The constructor passes that table's
 * name, create SQL and index SQL to TableScheme. Code that reads or writes product rows can refer
 * to these same Column constants.
 */
package unnamed;

public final class ProductTable extends TableScheme {

    /**
     * The text primary key; IDX_PRODUCT_PRODUCT_ID below also indexes it on its own.
     */
    public static final Column productId = Column.newBuilder("product_id", ColumnType.TEXT).primaryKey().build();
    public static final Column billingItemId = Column.newBuilder("billing_item_id", ColumnType.TEXT).build();

    /**
     * Also indexed by IDX_PRODUCT_TYPE, for lookups by type.
     */
    public static final Column type = Column.newBuilder("type", ColumnType.TEXT).build();
    public static final Column name = Column.newBuilder("name", ColumnType.TEXT).build();
    public static final Column author = Column.newBuilder("author", ColumnType.TEXT).build();
    public static final Column details = Column.newBuilder("details", ColumnType.TEXT).build();
    public static final Column copyright = Column.newBuilder("copyright", ColumnType.TEXT).build();
    public static final Column notice = Column.newBuilder("notice", ColumnType.TEXT).build();

    /**
     * Each version is kept twice: as a LONG number and as a separate text form (version_string,
     * latest_version_string, owned_version_string), and nothing here keeps the two in step.
     */
    public static final Column version = Column.newBuilder("version", ColumnType.LONG).build();
    public static final Column versionString = Column.newBuilder("version_string", ColumnType.TEXT).build();
    public static final Column latestVersion = Column.newBuilder("latest_version", ColumnType.LONG).build();
    public static final Column latestVersionString = Column.newBuilder("latest_version_string", ColumnType.TEXT).build();
    public static final Column appVersionRange = Column.newBuilder("app_version_range", ColumnType.TEXT).build();

    /**
     * BOOLEAN flags; how they are stored depends on ColumnType.BOOLEAN.
     */
    public static final Column owned = Column.newBuilder("owned", ColumnType.BOOLEAN).build();
    public static final Column grantedByDefault = Column.newBuilder("granted_by_default", ColumnType.BOOLEAN).build();
    public static final Column ownedVersion = Column.newBuilder("owned_version", ColumnType.LONG).build();
    public static final Column ownedVersionString = Column.newBuilder("owned_version_string", ColumnType.TEXT).build();
    /**
     * valid_for is an INTEGER while valid_until is a LONG; the two are separate columns and
     * nothing here links them.
     */
    public static final Column validFor = Column.newBuilder("valid_for", ColumnType.INTEGER).build();
    public static final Column validUntil = Column.newBuilder("valid_until", ColumnType.LONG).build();

    public static final Column onSale = Column.newBuilder("on_sale", ColumnType.BOOLEAN).build();
    public static final Column salesFlags = Column.newBuilder("sales_flags", ColumnType.TEXT).build();
    public static final Column availableForPresent = Column.newBuilder("available_for_present", ColumnType.BOOLEAN).build();
    public static final Column availableForMyself = Column.newBuilder("available_for_myself", ColumnType.BOOLEAN).build();

    /**
     * Both prices are TEXT, not numbers, so ordering by them in SQL compares strings.
     */
    public static final Column price = Column.newBuilder("price", ColumnType.TEXT).build();
    public static final Column priceInCoin = Column.newBuilder("price_in_coin", ColumnType.TEXT).build();

    public static final Column images = Column.newBuilder("images", ColumnType.TEXT).build();
    public static final Column updatedTime = Column.newBuilder("updated_time", ColumnType.LONG).build();

    /**
     * Static fields start up in the order they are written, so every Column above is already built
     * when this builder runs. Moving this field above them would hand null columns to addColumn.
     */
    public static final Table productTable = Table.builder("product")
            .addColumn(productId)
            .addColumn(billingItemId)
            .addColumn(type)
            .addColumn(name)
            .addColumn(author)
            .addColumn(details)
            .addColumn(copyright)
            .addColumn(notice)
            .addColumn(version)
            .addColumn(versionString)
            .addColumn(latestVersion)
            .addColumn(latestVersionString)
            .addColumn(appVersionRange)
            .addColumn(owned)
            .addColumn(grantedByDefault)
            .addColumn(ownedVersion)
            .addColumn(ownedVersionString)
            .addColumn(validFor)
            .addColumn(validUntil)
            .addColumn(onSale)
            .addColumn(salesFlags)
            .addColumn(availableForPresent)
            .addColumn(availableForMyself)
            .addColumn(price)
            .addColumn(priceInCoin)
            .addColumn(images)
            .addColumn(updatedTime)
            .addIndex(Index.newIndex("IDX_PRODUCT_PRODUCT_ID").addColumn(productId).build())
            .addIndex(Index.newIndex("IDX_PRODUCT_TYPE").addColumn(type).build())
            .build();

    /**
     * Reads productTable, which class initialisation has set up before any constructor can run.
     */
    public ProductTable() {
        super(productTable.name, productTable.createSql(), productTable.createIndexSqls());
    }
}
