package unnamed;

public class ObsMessageTable extends TableScheme {
    public static final Column ID = Column.newBuilder("id", ColumnType.LONG).primaryKey().autoIncrement().build();
    public static final Column CHAT_ID = Column.newBuilder("chat_id", ColumnType.TEXT).build();
    public static final Column SERVER_ID = Column.newBuilder("server_id", ColumnType.TEXT).build();
    public static final Column MESSAGE_KEY = Column.newBuilder("message_key", ColumnType.TEXT).build();
    public static final Column SENDER_ID = Column.newBuilder("sender_id", ColumnType.TEXT).build();
    public static final Column FROM_MID = Column.newBuilder("from_mid", ColumnType.TEXT).build();
    public static final Column MESSAGE_TYPE = Column.newBuilder("message_type", ColumnType.INTEGER).build();
    public static final Column SUB_TYPE = Column.newBuilder("sub_type", ColumnType.INTEGER).build();
    public static final Column STATE = Column.newBuilder("state", ColumnType.INTEGER).build();
    public static final Column STATUS_TEXT = Column.newBuilder("status_text", ColumnType.TEXT).build();
    public static final Column CONTENT = Column.newBuilder("content", ColumnType.TEXT).build();
    public static final Column PREVIEW = Column.newBuilder("preview", ColumnType.TEXT).build();
    public static final Column PARAMETERS = Column.newBuilder("parameters", ColumnType.TEXT).build();
    public static final Column EXTRA = Column.newBuilder("extra", ColumnType.TEXT).build();
    public static final Column ATTACHMENT_TYPE = Column.newBuilder("attachment_type", ColumnType.INTEGER).build();
    public static final Column ATTACHMENT_STATUS = Column.newBuilder("attachment_status", ColumnType.INTEGER).build();
    public static final Column DOWNLOAD_TOKEN = Column.newBuilder("download_token", ColumnType.TEXT).build();
    public static final Column SOURCE_URL = Column.newBuilder("source_url", ColumnType.TEXT).build();
    public static final Column CREATED_TIME = Column.newBuilder("created_time", ColumnType.DATE).build();
    public static final Column UPDATED_TIME = Column.newBuilder("updated_time", ColumnType.DATE).build();
    public static final Column SENT_TIME = Column.newBuilder("sent_time", ColumnType.DATE).build();
    public static final Column RECEIVED_TIME = Column.newBuilder("received_time", ColumnType.DATE).build();
    public static final Column READ = Column.newBuilder("read", ColumnType.BOOLEAN).build();
    public static final Column FLAGGED = Column.newBuilder("flagged", ColumnType.BOOLEAN).build();
    public static final Column READ_COUNT = Column.newBuilder("read_count", ColumnType.INTEGER).build();
    public static final Column DELIVERY_COUNT = Column.newBuilder("delivery_count", ColumnType.INTEGER).build();
    public static final Column REPLY_COUNT = Column.newBuilder("reply_count", ColumnType.INTEGER).build();
    public static final Column FORWARD_COUNT = Column.newBuilder("forward_count", ColumnType.INTEGER).build();
    public static final Column RETRY_COUNT = Column.newBuilder("retry_count", ColumnType.INTEGER).build();
    public static final Column ERROR_COUNT = Column.newBuilder("error_count", ColumnType.INTEGER).build();
    public static final Column ERROR_CODE = Column.newBuilder("error_code", ColumnType.INTEGER).build();
    public static final Column LOCATION_TITLE = Column.newBuilder("location_title", ColumnType.TEXT).build();
    public static final Column LOCATION_ADDRESS = Column.newBuilder("location_address", ColumnType.TEXT).build();
    public static final Column LOCATION_PHONE = Column.newBuilder("location_phone", ColumnType.TEXT).build();
    public static final Column LOCATION_LATITUDE = Column.newBuilder("location_latitude", ColumnType.INTEGER).build();
    public static final Column LOCATION_LONGITUDE = Column.newBuilder("location_longitude", ColumnType.INTEGER).build();
    public static final Column RANGE_START = Column.newBuilder("range_start", ColumnType.INTEGER).build();
    public static final Column RANGE_END = Column.newBuilder("range_end", ColumnType.INTEGER).build();
    public static final Column RANGE_TITLE = Column.newBuilder("range_title", ColumnType.TEXT).build();
    public static final Column RANGE_SUBTITLE = Column.newBuilder("range_subtitle", ColumnType.TEXT).build();
    public static final Column RANGE_DETAIL = Column.newBuilder("range_detail", ColumnType.TEXT).build();

    public static final Column STATUS = STATE;
    public static final Column status = STATE;
    public static final Column CATEGORY = MESSAGE_TYPE;
    public static final Column contentType = MESSAGE_TYPE;
    public static final Column CONTENT_TYPE = ATTACHMENT_TYPE;
    public static final Column ATTACHMENT = PARAMETERS;

    public static final Table TABLE = Table.builder("chat_history")
            .addColumn(ID)
            .addColumn(CHAT_ID)
            .addColumn(SERVER_ID)
            .addColumn(MESSAGE_KEY)
            .addColumn(SENDER_ID)
            .addColumn(FROM_MID)
            .addColumn(MESSAGE_TYPE)
            .addColumn(SUB_TYPE)
            .addColumn(STATE)
            .addColumn(STATUS_TEXT)
            .addColumn(CONTENT)
            .addColumn(PREVIEW)
            .addColumn(PARAMETERS)
            .addColumn(EXTRA)
            .addColumn(ATTACHMENT_TYPE)
            .addColumn(ATTACHMENT_STATUS)
            .addColumn(DOWNLOAD_TOKEN)
            .addColumn(SOURCE_URL)
            .addColumn(CREATED_TIME)
            .addColumn(UPDATED_TIME)
            .addColumn(SENT_TIME)
            .addColumn(RECEIVED_TIME)
            .addColumn(READ)
            .addColumn(FLAGGED)
            .addColumn(READ_COUNT)
            .addColumn(DELIVERY_COUNT)
            .addColumn(REPLY_COUNT)
            .addColumn(FORWARD_COUNT)
            .addColumn(RETRY_COUNT)
            .addColumn(ERROR_COUNT)
            .addColumn(ERROR_CODE)
            .addColumn(LOCATION_TITLE)
            .addColumn(LOCATION_ADDRESS)
            .addColumn(LOCATION_PHONE)
            .addColumn(LOCATION_LATITUDE)
            .addColumn(LOCATION_LONGITUDE)
            .addColumn(RANGE_START)
            .addColumn(RANGE_END)
            .addColumn(RANGE_TITLE)
            .addColumn(RANGE_SUBTITLE)
            .addColumn(RANGE_DETAIL).build();

    public ObsMessageTable() {
        super(TABLE);
    }
}
