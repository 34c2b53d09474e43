package unnamed;

/**
 * バイト配列を Hex 文字列化します。
 */
public final class HexUtils {

  /**
   * バイト配列を Hex 文字列化します。
   * ただし null, 要素数 0 の場合は "null", "[]" を返却します。
   * 表示例は "[30 31 32 ]" のようになります。
   */
  public static String toHexString(byte[] object) {

    if (object == null) return "null";
    if (object.length == 0) return "[]";

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[");

    // Each byte becomes two lowercase hex digits plus a space. The nibbles are masked, so bytes
    // 0x0A 0xFF give "[0a ff ]".
    for (byte b : object) {
      stringBuilder.append(
          new String(
              new char[] {
                  Character.forDigit((b >> 4) & 0xF, 16),
                  Character.forDigit((b & 0xF), 16)
              }
          )
      ).append(" ");
    }

    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
