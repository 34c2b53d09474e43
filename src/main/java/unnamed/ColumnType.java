package unnamed;

/**
 * カラムタイプ.
 * 
 */
public enum ColumnType {

    /** 整数. */
    INTEGER("INTEGER"),
    /** 長整数. */
    LONG("INTEGER"),
    /** 浮動小数点数. */
    REAL("REAL"),
    /** 文字列. */
    TEXT("TEXT"),
    /** 日時. */
    DATE("INTEGER"),
    /** 真偽値. */
    BOOLEAN("INTEGER"),
    /** BLOB形式のバイナリ値. */
    BLOB("BLOB"),
    /** Map情報が格納されている(値は文字列のみ). */
    MAP("TEXT"),;

    /** sql型 */
    public final String sqlType;

    /**
     * コンストラクタ.
     * 
     * @param sqlType
     */
    private ColumnType(String sqlType) {
        // LONG, DATE and BOOLEAN are all stored as INTEGER, and MAP is stored as TEXT; toString
        // gives this SQL type.
        this.sqlType = sqlType;
    }

    @Override
    public final String toString() {
        return this.sqlType;
    }
}
