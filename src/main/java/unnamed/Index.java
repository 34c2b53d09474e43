package unnamed;

import java.util.List;

/**
 * データベースインデックスを表すクラス.
 * 
 */
public final class Index {

    /** unique true or false */
    private final boolean unique;
    /** index名 */
    private final String name;
    /** カラム */
    private final List columns;

    /**
     * {@link Index} インスタンスを構築します.
     * 
     * @param builder {@link IndexBuilder}
     */
    public Index(IndexBuilder builder) {
        this.unique = builder.unique;
        this.name = builder.name;
        // The builder's list is kept rather than copied, so columns added to the builder after
        // build() still appear.
        this.columns = builder.columns;
    }

    /**
     * インデックスを作成するテーブルスキーマを生成するビルダを生成します.
     * 
     * @param name Index名
     * @return ビルダ
     */
    public static final IndexBuilder newIndex(String name) {
        return new IndexBuilder(false, name);
    }

    /**
     * ユニークインデックスを作成するテーブルスキーマを生成するビルダを生成します.
     * 
     * @param name Index名
     * @return ビルダ
     */
    public static final IndexBuilder newUniqueIndex(String name) {
        return new IndexBuilder(true, name);
    }

    /**
     * index生成用sql取得.
     * 
     * @param tableName table name
     * @return sql
     */
    final String toSql(String tableName) {
        StringBuilder builder = new StringBuilder();

        builder.append("CREATE ");

        if (unique) {
            builder.append("UNIQUE ");
        }

        // For example, a unique index "idx" on table "t" with columns a and b descending gives
        // "CREATE UNIQUE INDEX idx ON t(a,b DESC)".
        builder.append("INDEX ").append(name).append(" ON ").append(tableName).append("(");

        for (OrderClause column : (List<OrderClause>) columns) {
            builder.append(column.column.name);
            if (column.descending) {
                builder.append(" DESC");
            }
            builder.append(",");
        }

        // Drops the trailing comma left by the loop.
        builder.delete(builder.length() - 1, builder.length());

        builder.append(")");

        return builder.toString();
    }
}
