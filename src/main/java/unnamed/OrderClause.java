package unnamed;

/**
 * ソート句を作成するクラス.
 * オプション句は含まない(desc|ascのみ)
 *
 * {@link Column#ascendingIndex()} および {@link Column#descendingIndex()} によって取得してください。
 */
public final class OrderClause {
    /**
     * 対象カラム
     */
    public final Column column;
    /**
     * 降順フラグ
     */
    public final boolean descending;

    /**
     * 注意：このコンストラクタを外部から呼び出さないでください。
     * 
     * @param column 対象カラム
     * @param descending 降順フラグ
     */
    OrderClause(Column column, boolean descending) {
        // Package-private so that instances come only from Column, which caches one per direction.
        this.column = column;
        this.descending = descending;
    }
}
