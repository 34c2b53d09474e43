package unnamed;

/**
 * カラムを保持するクラス.
 * 
 */
public final class ColumnBuilder {
    /** カラム名 */
    final String name;
    /** カラムのデータ型 */
    final ColumnType type;
    /** auto increment */
    boolean autoIncrement;
    /** primary key */
    boolean primaryKey;
    /** 暗号化をかける場合利用するEncoder関数 */
    Converter encryptor;

    /**
     * コンストラクタ.
     * 
     * @param name カラム名
     * @param type データ型
     */
    ColumnBuilder(String name, ColumnType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * primary key.
     * 
     * @return builder
     */
    public final ColumnBuilder primaryKey() {
        this.primaryKey = true;
        return this;
    }

    /**
     * auto increment.
     * primary key が設定されている場合のみ設定可能
     * 
     * @return builder
     */
    public final ColumnBuilder autoIncrement() {
        // This is not checked here; Table.createSql only emits AUTOINCREMENT when primaryKey() was
        // also called.
        this.autoIncrement = true;
        return this;
    }

    /**
     * 暗号化処理を行う際に利用する関数を設定する.
     * 
     * @param converter 暗号化・復号化する値を変換する処理
     * @return this
     */
    public final ColumnBuilder withEncryptor(Converter converter) {
        // Column.build() throws unless the type is TEXT or BLOB.
        this.encryptor = converter;
        return this;
    }

    /**
     * Columnを生成する.
     * 
     * @return Column
     */
    public final Column build() {
        return new Column(this);
    }
}
