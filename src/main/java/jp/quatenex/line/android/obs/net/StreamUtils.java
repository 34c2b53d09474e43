package jp.quatenex.line.android.obs.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * A utility class for copying streams.
 */
public final class StreamUtils {
  /**
   * Copies the content of an input stream to an output stream.
   */
  public static final void copy(InputStream in, OutputStream out, long length,
      ProgressListener listener, CancelSignal cancelSignal) throws IOException, CancelException {
    // Copies from offset 0 without skipping, using the 32768-byte buffer.
    copyRange(in, out, 0, length, listener, cancelSignal, false);
  }

  /**
   * Copies the content of an input stream to an output stream.
   */
  public static final void copyRange(InputStream in, OutputStream out, long start, long length,
      ProgressListener listener, CancelSignal cancelSignal, boolean bufferSize)
      throws IOException, CancelException {
    final boolean hasListener = listener != null;
    final boolean hasCancelSignal = cancelSignal != null;
    // report progress roughly every 1% of the total length
    long min = length / 100;
    // Lengths under 100 give 0, and 1 keeps the threshold positive. For example, length 250 gives
    // min 2.
    if (min <= 0) {
      min = 1;
    }

    int seek = 1;
    // Progress counts from start, so start 1000 plus 500 bytes read reports 1500.
    int enq = (int) start;
    // The bufferSize flag also controls skipping. Only when it is true is the input advanced by
    // start bytes, and a short skip is an error.
    if (bufferSize && start > 0) {
      long skiped = in.skip(start);
      if (skiped != start) {
        throw new IOException("file skip error : " + start + "-" + skiped);
      }
    }

    int bufSize = 32768;

    byte[] buffer;
    // With the flag set and length at most 1048576, the buffer is 4096 bytes, or exactly length
    // when smaller and non-zero. Otherwise it is 32768.
    if (bufferSize && length <= 1048576L) {
      if (length > 4096 || length == 0) {
        buffer = new byte[4096];
      } else {
        buffer = new byte[(int) length];
      }
    } else {
      buffer = new byte[bufSize];
    }
    int deq;
    while ((deq = in.read(buffer, 0, buffer.length)) != -1) {
      // The check runs after each read but before the write, so the chunk read at cancellation is
      // discarded.
      if (hasCancelSignal && cancelSignal.isCancelled()) {
        throw new CancelException(cancelSignal.getCancelMessage());
      }
      enq += deq;
      out.write(buffer, 0, deq);
      // One report per crossed multiple of min. For example, length 10000 gives reports after
      // passing 100, 200, and so on.
      if (hasListener && enq > min * seek) {
        seek++;
        listener.onProgress(enq, length);
      }
    }
  }

  public static final void throwIfCancelled(CancelSignal cancelSignal) throws CancelException {
    if ((cancelSignal != null) && cancelSignal.isCancelled()) {
      throw new CancelException(cancelSignal.getCancelMessage());
    }
  }

  /**
   * Appends a newline after every line, including the last. An IOException ends reading early and
   * returns the text read so far.
   */
  public static String readAll(InputStream in) {
    StringBuilder buf = new StringBuilder(128);
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        buf.append(line + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return buf.toString();
  }
}
