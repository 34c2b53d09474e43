/*
 * Defines the account table's schema as static Column objects plus one Table built from them,
 * which the account DAO queries and CommonMainDbHelper creates. The columns EAT, CCC, EP, RC and
 * OBST are built with an encryptor, so their values pass through AccountValueCipher on the way in
 * and out, while the rest are stored as given. A unique index on mid allows one row per account,
 * and an index on order_num backs the ordered listings.
 */
package unnamed;

public final class AccountTable extends TableScheme    {

    /**
     * One converter instance is shared by every encrypted column of this table.
     */
    private static final Converter VALUE_CIPHER = new AccountValueCipher();
    public static final Column ID;
    public static final Column LAST_SYNCED_TIME_WITH_TALK;
    public static final Column AUTH_E_RECEIVED_TIME;
    public static final Column AUTH_E_CODE;
    public static final Column MID;
    public static final Column ORDER_NUM;
    public static final Column EAT;
    public static final Column BIZ_ID;
    public static final Column C_ID;
    public static final Column APP_ID;
    public static final Column IS_SUSPENDED;
    public static final Column USER_IS_OWNER;
    public static final Column CCC;
    public static final Column CCC_ETIME;
    public static final Column PICTURE_CTIME;
    public static final Column PICTURE_URL;
    public static final Column DISPLAY_NAME;
    public static final Column STATUS_MESSAGE;
    public static final Column PICTURE_STATUS;
    public static final Column PICTURE_PATH;
    public static final Column EP;
    public static final Column RC;
    public static final Column EMAIL;
    public static final Column OBST;
    
    public static final Table TABLE;

    static    {
        // Autoincrement primary key that gives each row its SQLite identity; the account DAO finds
        // rows by mid instead.
        ID = Column.newBuilder("_id", ColumnType.INTEGER).primaryKey().autoIncrement().build();

        LAST_SYNCED_TIME_WITH_TALK = Column.newBuilder("last_synced_time_with_talk", ColumnType.LONG).build();

        AUTH_E_RECEIVED_TIME = Column.newBuilder("auth_e_received_time", ColumnType.LONG).build();
        AUTH_E_CODE = Column.newBuilder("auth_e_code", ColumnType.INTEGER).build();

        MID = Column.newBuilder("mid", ColumnType.TEXT).build();

        ORDER_NUM = Column.newBuilder("order_num", ColumnType.INTEGER).build();

        // Built withEncryptor, so a value read from this column must have been written through the
        // same converter.
        EAT = Column.newBuilder("eat", ColumnType.TEXT).withEncryptor(VALUE_CIPHER).build();

        BIZ_ID = Column.newBuilder("biz_id", ColumnType.TEXT).build();

        C_ID = Column.newBuilder("c_id", ColumnType.TEXT).build();
        
        APP_ID = Column.newBuilder("app_id", ColumnType.TEXT).build();
        
        IS_SUSPENDED = Column.newBuilder("is_suspended", ColumnType.BOOLEAN).build();
        USER_IS_OWNER = Column.newBuilder("user_is_owner", ColumnType.BOOLEAN).build();

        CCC = Column.newBuilder("ccc", ColumnType.TEXT).withEncryptor(VALUE_CIPHER).build();
        CCC_ETIME = Column.newBuilder("ccc_etime", ColumnType.LONG).build();

        PICTURE_CTIME = Column.newBuilder("picture_ctime", ColumnType.LONG).build();

        PICTURE_URL = Column.newBuilder("picture_url", ColumnType.TEXT).build();

        DISPLAY_NAME = Column.newBuilder("display_name", ColumnType.TEXT).build();

        STATUS_MESSAGE = Column.newBuilder("status_message", ColumnType.TEXT).build();

        PICTURE_STATUS = Column.newBuilder("picture_status", ColumnType.TEXT).build();

        PICTURE_PATH = Column.newBuilder("picture_path", ColumnType.TEXT).build();

        EP = Column.newBuilder("ep", ColumnType.TEXT).withEncryptor(VALUE_CIPHER).build();

        RC = Column.newBuilder("rc", ColumnType.TEXT).withEncryptor(VALUE_CIPHER).build();

        EMAIL = Column.newBuilder("email", ColumnType.TEXT).build();

        OBST = Column.newBuilder("obst", ColumnType.TEXT).withEncryptor(VALUE_CIPHER).build();

        // Columns enter the table in this list's order, which differs from the field order because
        // the last-synced and auth columns come after EMAIL. IDX_UNIQUE_MID makes a second row
        // with an existing mid fail, so insertForMid relies on the mid being new.
        TABLE = Table.builder("account")
            .addColumn(ID)
            .addColumn(MID)
            .addColumn(ORDER_NUM)
            .addColumn(EAT)
            .addColumn(BIZ_ID)
            .addColumn(C_ID)
            .addColumn(APP_ID)
            .addColumn(IS_SUSPENDED)
            .addColumn(USER_IS_OWNER)
            .addColumn(CCC)
            .addColumn(CCC_ETIME)
            .addColumn(PICTURE_CTIME)
            .addColumn(PICTURE_URL)
            .addColumn(DISPLAY_NAME)
            .addColumn(STATUS_MESSAGE)
            .addColumn(PICTURE_STATUS)
            .addColumn(PICTURE_PATH)
            .addColumn(EP)
            .addColumn(RC)
            .addColumn(EMAIL)
            .addColumn(LAST_SYNCED_TIME_WITH_TALK)
            .addColumn(AUTH_E_RECEIVED_TIME)
            .addColumn(AUTH_E_CODE)
            .addColumn(OBST)
            .addIndex(Index.newUniqueIndex("IDX_UNIQUE_MID")
                .addColumn(MID)
                .build())
            .addIndex(Index.newIndex("IDX_ORDER_NUM")
                .addColumn(ORDER_NUM)
                .build()
                )
            .build();
    }

    
    /**
     * Hands the shared static TABLE to TableScheme, so every instance describes the same table.
     */
    public AccountTable()    {
        super(TABLE);
    }
}
