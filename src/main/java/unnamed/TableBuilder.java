package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Table} を構築するビルダ.
 * 
 */
public final class TableBuilder {
    /**
     * テーブル名
     */
    final String name;

    /**
     * カラム
     */
    final List columns = new ArrayList();

    /**
     * インデックス
     */
    final List indexes = new ArrayList();

    /**
     * コンストラクタ.
     * 
     * @param name テーブル名
     */
    TableBuilder(String name) {
        this.name = name;
    }

    /**
     * カラムを追加します.
     * 
     * @param column カラム
     * @return this
     */
    public final TableBuilder addColumn(Column column) {
        // The order of addition is the column order in the create statement.
        this.columns.add(column);
        return this;
    }

    /**
     * インデックスを追加します.
     * 
     * @param index {@link Index} インスタンス
     * @return this
     */
    public final TableBuilder addIndex(Index index) {
        // Each index becomes one statement, run after the create statement.
        this.indexes.add(index);
        return this;
    }

    /**
     * テーブルスキーマを構築します.
     * 
     * @return 構築したテーブルスキーマを表す {@link Table} インスタンス
     */
    public final Table build() {
        // Table uses these lists directly, so later additions here still change it.
        return new Table(this);
    }
}
