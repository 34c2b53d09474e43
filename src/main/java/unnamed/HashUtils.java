package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * utilities for hash types.
 */
public final class HashUtils {

  public static String md5(String base) {

    try {

      // A null input hashes as if it were the empty string.
      if (base == null) {
        base = "";
      }

      final MessageDigest md5 = MessageDigest.getInstance("MD5");
      // Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so a digest
      // starting with byte 0x0f yields 31 digits and is padded back to 32.
      final BigInteger bi = new BigInteger(1, md5.digest(base.getBytes()));
      String ret = bi.toString(16);

      final int size = ret.length();
      if (size < 32) {
        // left-pad with zeros to 32 hex digits
        final StringBuilder sb = new StringBuilder(32);
        for (int i = 0, max = 32 - size; i < max; ++i) {
          sb.append('0');
        }
        sb.append(ret);
        ret = sb.toString();
      }

      return ret;
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The key a url's cache file is named by.
   */
  static int hash(String url) {
    return url.hashCode();
  }
}
