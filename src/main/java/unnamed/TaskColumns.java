package unnamed;

/**
 * The table of persistent tasks (full sync, contact sync, forced sync, file deletion) that survive
 * a restart until they are done.
 */
public final class TaskColumns extends TableScheme {

    public static final Column ID;
    public static final Column TYPE;
    public static final Column PRIORITY;
    public static final Column PARAMS;
    public static final Column TIMESTAMP;
    public static final Column COUNT;
    public static final Table TABLE;

    static {
        ID = Column.newBuilder("_id", ColumnType.INTEGER).primaryKey().autoIncrement().build();
        TYPE = Column.newBuilder("type", ColumnType.INTEGER).build();
        PRIORITY = Column.newBuilder("priority", ColumnType.INTEGER).build();
        PARAMS = Column.newBuilder("params", ColumnType.MAP).build();
        TIMESTAMP = Column.newBuilder("timestamp", ColumnType.LONG).build();
        COUNT = Column.newBuilder("count", ColumnType.LONG).build();

        TABLE = Table.builder("permanent_task")
            .addColumn(ID)
            .addColumn(TYPE)
            .addColumn(PRIORITY)
            .addColumn(PARAMS)
            .addColumn(TIMESTAMP)
            .addColumn(COUNT)
            .build();
    }

    public TaskColumns() {
        super(TABLE);
    }
}
