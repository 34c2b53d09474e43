/*
 * Describes one table column and reads its value from an Android Cursor, looking the column up by
 * name with getColumnIndex on every read. When an encryptor is set, the raw TEXT or BLOB goes
 * through its decode in readValue and is then converted by readString or readBytes; plain columns
 * use the Cursor getters directly. It also lazily builds and caches the "name=?" where fragment,
 * the "name desc" order fragment and the two OrderClause objects used by index definitions.
 * Instances come from ColumnBuilder, and the constructor rejects an encryptor on any type other
 * than TEXT or BLOB.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * カラム情報.
 * 
 */
public final class Column {
    /** カラム名 */
    public final String name;
    /** データ型 */
    public final ColumnType type;
    /** auto increment */
    public final boolean autoIncrement;
    /** primary key */
    public final boolean primaryKey;
    /** 暗号化をかける場合利用するEncoderi関数 */
    public final Converter encryptor;

    /** where句 */
    private String whereClause;
    /** order句 */
    private String orderClause;
    /** ascending index */
    private OrderClause ascendingIndex;
    /** descending index */
    private OrderClause descendingIndex;

    /**
     * コンストラクタ.
     * 
     * @param builder builder
     */
    Column(ColumnBuilder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.autoIncrement = builder.autoIncrement;
        this.primaryKey = builder.primaryKey;
        this.encryptor = builder.encryptor;

        // Enforced here because readValue only decodes TEXT and BLOB; an encrypted INTEGER column
        // would otherwise always read as null.
        if (this.encryptor != null) {
            if (this.type == ColumnType.TEXT || this.type == ColumnType.BLOB) {
                // OK
            } else {
                throw new RuntimeException(this.name + " is encrypted column. But, type is not TEXT or BLOB.");
            }
        }
    }

    /**
     * 条件用のwhere句を取得する.
     * 
     * @return "カラム=?"の文字列
     */
    public final String getWhereClause() {
        // 未作成の場合は作成する
        if (this.whereClause == null) {
            // Cached after the first call; a column named a gives "a=?", which needs exactly one
            // bind argument.
            this.whereClause = this.name + "=?";
        }

        return this.whereClause;
    }

    /**
     * soring用のorder句を取得する.
     * 
     * @return "カラム desc"
     */
    public final String getOrderClause() {
        // 未作成の場合は作成する
        if (this.orderClause == null) {
            // Always descending: a column named a gives "a desc".
            this.orderClause = this.name + " desc";
        }
        return this.orderClause;
    }

    /**
     * カラムの値をByte配列として取得する.
     * 
     * @param cursor
     * @param colIndex
     * @return
     */
    private final byte[] readBytes(Cursor cursor, int colIndex) {
        Object value = readValue(cursor, colIndex);
        byte[] result = null;

        // The decoder output is converted by its runtime type: a String becomes its UTF-8 bytes, a
        // byte[] passes through, and null or any other type yields null.
        if (value == null) {
            // do nothing.
        } else if (value instanceof String) {
            try {
                result = ((String) value).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // do nothing.
            }
        } else if (value instanceof byte[]) {
            result = (byte[]) value;
        }

        return result;
    }

    /**
     * カラムの値をStringとして取得する.
     * 
     * @param cursor
     * @param colIndex
     * @return
     */
    private final String readString(Cursor cursor, int colIndex) {
        Object value = readValue(cursor, colIndex);
        String result = null;

        // Mirror of readBytes: byte[] output is decoded as UTF-8 text, and null or any other type
        // gives null.
        if (value == null) {
            // do nothing.
        } else if (value instanceof String) {
            result = (String) value;
        } else if (value instanceof byte[]) {
            try {
                result = new String((byte[]) value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // do nothing.
            }
        }

        return result;
    }

    /**
     * カラムの値を取得する.
     * 
     * @param cursor
     * @param colIndex column index
     * @return
     */
    private final Object readValue(Cursor cursor, int colIndex) {
        Object result = null;

        // Only called for columns with an encryptor, which the constructor limits to BLOB and
        // TEXT, so the shown callers never reach the default branch.
        switch (type) {
        case BLOB:
            result = encryptor.decode(cursor.getBlob(colIndex));
            break;
        case TEXT:
            result = encryptor.decode(cursor.getString(colIndex));
            break;
        default:
            result = null;
        }

        return result;
    }

    /**
     * Boolean値を取得する.
     * 
     * @param cursor
     * @return
     */
    public final boolean getBoolean(Cursor cursor) {
        return readBoolean(cursor);
    }

    /**
     * Boolean値を読み込む.
     * 
     * @param cursor
     * @return
     */
    public final boolean readBoolean(Cursor cursor) {
        boolean result = false;
        // The column is found by name on every read, so the cursor must have been queried with
        // this column included.
        int colIndex = cursor.getColumnIndex(this.name);

        // A NULL cell reads as false. Encrypted values count as true only when the decoded text is
        // exactly "1", plain values only when the integer is 1, so 2 or -1 also read as false.
        if (!cursor.isNull(colIndex)) {
            if (this.encryptor != null) {
                String value = readString(cursor, colIndex);
                result = "1".equals(value);
            } else {
                int value = cursor.getInt(colIndex);
                result = (value == 1);
            }
        }

        return result;
    }

    /**
     * int値を取得する.
     * nullの場合nullを返す.
     * 
     * @param cursor
     * @return
     */
    public final Integer getInteger(Cursor cursor) {
        Integer result = null;
        int colIndex = cursor.getColumnIndex(this.name);

        if (!cursor.isNull(colIndex)) {
            if (this.encryptor != null) {
                try {
                    // Decoded text that is null or not a decimal int makes parseInt throw; the
                    // catch leaves the result null.
                    int value = Integer.parseInt(readString(cursor, colIndex));
                    result = value;
                } catch (Exception e) {
                    // do nothing;
                }
            } else {
                result = cursor.getInt(colIndex);
            }
        }
        return result;
    }

    /**
     * int値を取得する.
     * nullの場合defValueを返す.
     * 
     * @param cursor
     * @return
     */
    public final int getIntOr(Cursor cursor, int defValue) {
        int result = defValue;
        int colIndex = cursor.getColumnIndex(this.name);

        if (!cursor.isNull(colIndex)) {
            if (this.encryptor != null) {
                try {
                    // Same parsing as getInteger, but a NULL cell or unparsable text yields
                    // defValue instead of null.
                    int value = Integer.parseInt(readString(cursor, colIndex));
                    result = value;
                } catch (Exception e) {
                    // do nothing;
                }
            } else {
                result = cursor.getInt(colIndex);
            }
        }
        return result;
    }

    /**
     * long値を取得する.
     * 
     * @param cursor
     * @return
     */
    public final long getLong(Cursor cursor) {
        // -1 stands for NULL or unparsable, so a stored -1 cannot be told apart from a missing
        // value.
        return getLongOr(cursor, -1l);
    }

    /**
     * long値を取得する.
     * 
     * @param cursor
     * @param defValue
     * @return
     */
    public final long getLongOr(Cursor cursor, long defValue) {
        long result = defValue;
        int colIndex = cursor.getColumnIndex(this.name);
        if (!cursor.isNull(colIndex)) {
            if (this.encryptor != null) {
                try {
                    long value = Long.parseLong(readString(cursor, colIndex));
                    result = value;
                } catch (Exception e) {
                    // do nothing;
                }
            } else {
                result = cursor.getLong(colIndex);
            }
        }
        return result;
    }

    /**
     * byte配列を取得する.
     * 復号化された値を取得したい場合はこちらを利用する.
     *
     * @param cursor
     *            カーソル
     * @return 値
     */
    public final byte[] getBytes2(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(this.name);
        byte[] result = null;

        // Encrypted values go through decode and readBytes, so a decoder that returns a String
        // yields its UTF-8 bytes here.
        if (this.encryptor != null) {
            // 暗号化されている場合
            result = readBytes(cursor, columnIndex);
        } else {
            // 暗号化されていない場合
            result = cursor.getBlob(columnIndex);
        }
        return result;
    }

    /**
     * nullかどうか判定する.
     * 
     * @param cursor
     * @return
     */
    public final boolean isNull(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(this.name);
        return cursor.isNull(columnIndex);
    }

    /**
     * String値を取得する(復号有り).
     * 
     * @param cursor
     * @return
     */
    public final String getString(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(this.name);
        String result = null;

        // Encrypted values are decoded and, if the decoder returns byte[], turned into text as
        // UTF-8.
        if (this.encryptor != null) {
            result = readString(cursor, columnIndex);
        } else {
            result = cursor.getString(columnIndex);
        }

        return result;
    }

    /**
     * Map値を取得する.
     * 
     * @param cursor
     * @return
     */
    public final Map getMap(Cursor cursor) {
        // Reuses getString, so encrypted map text is decoded before it is split.
        String value = getString(cursor);
        Map result = null;

        if (value == null) {
            return null;
        }

        result = new HashMap();
        // The stored text alternates key and value separated by tabs: "a\tb\tc\td" gives {a=b,
        // c=d}. An odd count such as "a\tb\tc" makes array[++i] throw at index 3; the catch logs
        // it and {a=b} is returned. An empty string splits to one element and yields an empty map.
        String[] array = value.split("\t");

        if (array != null) {
            try {
                for (int i = 0; i < array.length; i++) {
                    String key = array[i];
                    String val = array[++i];
                    result.put(key, val);
                }
            } catch (Exception e) {
                // maybe, incorrect length
                Log.w("db.TableScheme.Column", "failed parse map.", e);
            }
        }

        return result;
    }

    /**
     * date値を取得する.
     * 
     * @param cursor
     * @return
     */
    public final Date getDate(Cursor cursor) {
        // getLong never returns null, so a NULL cell becomes a Date at -1 milliseconds rather than
        // null.
        return TableScheme.toDate(Long.valueOf(getLong(cursor)));
    }

    /**
     * 昇順インデックスを取得します.
     * 
     * @return 対象カラムの正順インデックスを表す OrderClause インスタンス
     */
    public final OrderClause ascendingIndex() {
        // Created once and reused, so IndexBuilder.addColumn gets the same ascending OrderClause
        // on every call.
        if (this.ascendingIndex == null) {
            this.ascendingIndex = new OrderClause(this, false);
        }
        return this.ascendingIndex;
    }

    /**
     * 降順インデックスを取得します.
     * 
     * @return 対象カラムの逆順インデックスを表す OrderClause インスタンス
     */
    public final OrderClause descendingIndex() {
        if (this.descendingIndex == null) {
            this.descendingIndex = new OrderClause(this, true);
        }
        return this.descendingIndex;
    }

    /**
     * カラムを生成する.
     * 
     * @param name カラム名
     * @param type データ型
     * @return {@link ColumnBuilder} インスタンス
     */
    public static final ColumnBuilder newBuilder(String name, ColumnType type) {
        return new ColumnBuilder(name, type);
    }

    /**
     * selection and equalsClause both return the same cached "name=?" fragment.
     */
    public final String selection() {
        return getWhereClause();
    }

    public final String equalsClause() {
        return getWhereClause();
    }

    public final String orderClause() {
        return getOrderClause();
    }

    /**
     * Treats a NULL or unparsable value as 0.
     */
    public final int getInt(Cursor cursor) {
        return getIntOr(cursor, 0);
    }

    public final int getInt(Cursor cursor, int defValue) {
        return getIntOr(cursor, defValue);
    }

    /**
     * desc and asc hand back the same cached objects as descendingIndex and ascendingIndex.
     */
    public final OrderClause desc() {
        return descendingIndex();
    }

    public final OrderClause asc() {
        return ascendingIndex();
    }
}
