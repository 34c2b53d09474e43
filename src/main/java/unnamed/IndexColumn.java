package unnamed;

/**
 * Pairs a column with its sort direction inside an index definition.
 */
final class IndexColumn {
    /** カラム */
    final Column column;
    /** 降順フラグ */
    final boolean descending;

    /**
     * construct.
     * 
     * @param column
     * @param descending
     */
    IndexColumn(Column column, boolean descending) {
        this.column = column;
        this.descending = descending;
    }
}
