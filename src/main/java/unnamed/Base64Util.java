/*
 * Base64-encodes a string's bytes in Latin-1 or UTF-8. The output is ASCII, so turning it back
 * into a String with either charset gives the same text; a missing charset is rethrown unchecked.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * utilities for base-64.
 */
public final class Base64Util {

  public static String encodeBase64Latin1(String src) {

    return encodeBase64(src, "ISO-8859-1");
  }

  private static String encodeBase64(String src, String charset) {

    try {
      return new String(Base64.encodeBase64(src.getBytes(charset)), charset);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static String encodeBase64Utf8(String src) {

    return encodeBase64(src, "UTF-8");
  }

}
