/*
 * Schema for the kv table, with two TEXT columns named key and value. AbstractKeyValueDao reads
 * and writes it, and CommonMainDbHelper creates it.
 */
package unnamed;

public final class KeyValueTable extends TableScheme    {

    public static final Column KEY;
    public static final Column VALUE;
    public static final Table TABLE;

    static    {

        KEY = Column.newBuilder("key", ColumnType.TEXT).build();
        VALUE = Column.newBuilder("value", ColumnType.TEXT).build();

        TABLE = Table.builder("kv")
            .addColumn(KEY)
            .addColumn(VALUE)
            .build();
    }

    public KeyValueTable()    {
        super(KeyValueTable.TABLE);
    }

}
