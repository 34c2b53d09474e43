package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Index} を構築するビルダ.
 * 
 */
public final class IndexBuilder {

    /**
     * index定義カラム
     */
    final List columns = new ArrayList();

    /**
     * unique true or false
     */
    final boolean unique;

    /**
     * index名
     */
    final String name;

    /**
     * construct.
     * 
     * @param unique
     * @param name
     */
    IndexBuilder(boolean unique, String name) {
        this.unique = unique;
        this.name = name;
    }

    /**
     * indexカラムを追加します.
     * 
     * @param column 対象カラム
     * @return this
     */
    public final IndexBuilder addColumn(Column column) {
        // Columns are kept in call order, which becomes their order in the index.
        this.columns.add(column.ascendingIndex());
        return this;
    }

    /**
     * indexカラムを降順で追加します.
     * 
     * @param column 対象カラム
     * @return this
     */
    public final IndexBuilder addDescendingColumn(Column column) {
        // Emits " DESC" after the column name in the generated SQL.
        this.columns.add(column.descendingIndex());
        return this;
    }

    /**
     * インデックスを構築します.
     * 
     * @return 構築したインデックスを表す {@link Index} インスタンス
     */
    public final Index build() {
        return new Index(this);
    }
}
