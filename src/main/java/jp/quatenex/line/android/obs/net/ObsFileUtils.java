/*
 * Fills upload parameters from a local file: it sets the file's name when the params have no
 * non-empty "name" entry, and always hands setRange the requested content length together with the
 * file's real length.
 */
package jp.quatenex.line.android.obs.net;

import java.io.File;

import org.apache.http.util.EncodingUtils;

import unnamed.StringUtils;

public final class ObsFileUtils {
  private static byte[] SAFE_CHARS = EncodingUtils
                                       .getAsciiBytes(
                                           "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

  public static void applyFileInfo(File file, long contentLength, ObsParams params) {
    final long fileLength = file.length();

    if (StringUtils.isEmpty((String) params.getParams().get("name"))) {
      params.setName(file.getName());
    }

    params.setRange(contentLength, fileLength);
  }
}
