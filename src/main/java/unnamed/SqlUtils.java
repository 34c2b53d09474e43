/*
 * Builds a parameterized WHERE fragment that matches a column against a list of values.
 */
package unnamed;

/**
 * SQL in 구문 만들기.
 */
public final class SqlUtils {

    public static final String buildInClause(String fieldName, String[] valueArray) {
        // Null or empty input returns null, not an empty clause.
        if (valueArray == null || valueArray.length == 0) {
            return null;
        }

        String[] preparedValueArray = valueArray;
        // Only the first 100 values get placeholders, e.g. 150 values give 100, so only those
        // first 100 can be bound.
        if (valueArray.length > 100) {
            // 큰 배열은 자른다.
            preparedValueArray = new String[100];
            System.arraycopy(valueArray, 0, preparedValueArray, 0, 100);
        }

        StringBuilder copySql = new StringBuilder();
        if (preparedValueArray.length == 1) { // 하나 짜리는 IN 대신 equal 을 쓴다.
            copySql.append(fieldName).append("=?");
        }
        else {
            copySql.append(fieldName).append(" IN(");
            int i = 0;
            while (i < preparedValueArray.length) {
                // E.g. 3 values give "f IN(?,?,?)" once the trailing comma is removed below.
                copySql.append("?,");
                ++i;
            }
            int sbLen = copySql.length();
            copySql.delete(sbLen - 1, sbLen);
            copySql.append(")");
        }

        return copySql.toString();
    }
}
