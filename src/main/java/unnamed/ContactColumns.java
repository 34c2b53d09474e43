package unnamed;

/**
 * The contacts table of the main database: what ContactDao writes and reads, and the columns the
 * contact queries read.
 */
public final class ContactColumns extends TableScheme {
    public static final Column contactId = Column.newBuilder("m_id", ColumnType.TEXT).primaryKey().build();
    public static final Column displayName = Column.newBuilder("name", ColumnType.TEXT).build();
    public static final Column nickname = Column.newBuilder("custom_name", ColumnType.TEXT).build();
    public static final Column alias = Column.newBuilder("addressbook_name", ColumnType.TEXT).build();
    public static final Column memo = Column.newBuilder("memo", ColumnType.TEXT).build();
    public static final Column expirationTime = Column.newBuilder("expiration_time", ColumnType.DATE).build();
    public static final Column modifiedTime = Column.newBuilder("updated_time", ColumnType.DATE).build();
    public static final Column statusMessage = Column.newBuilder("status_msg", ColumnType.TEXT).build();
    public static final Column thumbnailUrl = Column.newBuilder("thumbnail_url", ColumnType.TEXT).build();
    public static final Column pictureUrl = Column.newBuilder("picture_url", ColumnType.TEXT).build();
    public static final Column pictureKey = Column.newBuilder("picture_key", ColumnType.TEXT).build();
    public static final Column pictureVersion = Column.newBuilder("picture_version", ColumnType.INTEGER).build();
    public static final Column picturePath = Column.newBuilder("picture_path", ColumnType.TEXT).build();
    public static final Column region = Column.newBuilder("region", ColumnType.TEXT).build();
    public static final Column country = Column.newBuilder("country", ColumnType.TEXT).build();
    public static final Column language = Column.newBuilder("language", ColumnType.TEXT).build();
    public static final Column audienceTypes = Column.newBuilder("audience_types", ColumnType.TEXT).build();
    public static final Column categories = Column.newBuilder("buddy_category", ColumnType.TEXT).build();
    public static final Column favorite = Column.newBuilder("favorite", ColumnType.BOOLEAN).build();
    /** The ContactStatus code (ChatNotifier.saveContact writes the friend state there). */
    public static final Column status = Column.newBuilder("status", ColumnType.INTEGER).build();
    public static final Column resourceVersion = Column.newBuilder("resource_version", ColumnType.INTEGER).build();
    public static final Column resourceFiles = Column.newBuilder("resource_files", ColumnType.TEXT).build();

    private static final String[] QUERY_COLUMNS = {"contact_key", "contact_id", "server_name", "phonetic_name",
            "is_unread_status_msg", "picture_status", "is_first", "display_type", "relation", "capable_flags",
            "contact_kind", "contact_type", "buddy_icon_type", "is_on_air", "hidden", "added_time_to_friend", "created_time", "recommend_params"};

    public static final Table contactTable = buildTable();

    private static Table buildTable() {
        TableBuilder builder = Table.builder("contacts").addColumn(contactId).addColumn(displayName).addColumn(nickname)
                .addColumn(alias).addColumn(memo).addColumn(expirationTime).addColumn(modifiedTime).addColumn(statusMessage)
                .addColumn(thumbnailUrl).addColumn(pictureUrl).addColumn(pictureKey).addColumn(pictureVersion)
                .addColumn(picturePath).addColumn(region).addColumn(country).addColumn(language).addColumn(audienceTypes)
                .addColumn(categories).addColumn(favorite).addColumn(status).addColumn(resourceVersion).addColumn(resourceFiles);
        for (String name : QUERY_COLUMNS) {
            builder.addColumn(Column.newBuilder(name, ColumnType.TEXT).build());
        }
        return builder.build();
    }

    public ContactColumns() {
        super(contactTable);
    }
}
