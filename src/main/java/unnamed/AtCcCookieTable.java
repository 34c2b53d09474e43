/*
 * Defines the at_cc_cookies table, with one row per mid and channel id holding an encrypted cookie
 * value and its expiration time. The ccc column passes through CookieValueCipher, a different
 * converter from the account table's. The unique index on the mid and channel_id pair allows one
 * row per combination, matching the two fields AtCcCookieRecord's constructors require.
 */
package unnamed;

public final class AtCcCookieTable extends TableScheme {

    private static final Converter CCC_CIPHER = new CookieValueCipher();
    public static final Column COLUMN_ID;
    public static final Column COLUMN_MID;
    public static final Column COLUMN_CHANNEL_ID;
    public static final Column COLUMN_CCC;
    public static final Column COLUMN_CCC_ETIME;
    public static final Table TABLE;
    
    static {
        COLUMN_ID = Column.newBuilder("_id", ColumnType.INTEGER).primaryKey().autoIncrement().build();
        
        COLUMN_MID = Column.newBuilder("mid", ColumnType.TEXT).build();

        COLUMN_CHANNEL_ID = Column.newBuilder("channel_id", ColumnType.TEXT).build();

        COLUMN_CCC = Column.newBuilder("ccc", ColumnType.TEXT).withEncryptor(CCC_CIPHER).build();

        COLUMN_CCC_ETIME = Column.newBuilder("ccc_etime", ColumnType.LONG).build();

        TABLE = Table.builder("at_cc_cookies")
            .addColumn(COLUMN_ID)
            .addColumn(COLUMN_MID)
            .addColumn(COLUMN_CHANNEL_ID)
            .addColumn(COLUMN_CCC)
            .addColumn(COLUMN_CCC_ETIME)
            .addIndex(Index.newUniqueIndex("IDX_UNIQUE_MID_AND_CHANNEL_ID")
                .addColumn(COLUMN_MID)
                .addColumn(COLUMN_CHANNEL_ID)
                .build()
            )
            .build();
    }
    
    /**
     * Passes the shared static TABLE to TableScheme.
     */
    public AtCcCookieTable() {
        super(TABLE);
    }

}
