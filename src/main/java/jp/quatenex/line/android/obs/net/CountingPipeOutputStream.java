/*
 * Pipe output stream feeding a connected PipedInputStream that counts bytes passed through
 * write(int) and, on each flush, closes itself once that count reaches the owner's limit, so the
 * reading side sees end of stream. A limit of zero or less never triggers this close.
 */
package jp.quatenex.line.android.obs.net;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

final class CountingPipeOutputStream extends PipedOutputStream {
  final ObsPipeConfig owner;
  private long        writtenCount = 0;

  CountingPipeOutputStream(ObsPipeConfig owner, PipedInputStream imps)
      throws IOException {
    super(imps);
    this.owner = owner;
  }

  @Override
  public final void write(int oneByte) throws IOException {
    super.write(oneByte);
    writtenCount++;
  }

  @Override
  public final void flush() throws IOException {
    super.flush();

    // close the pipe once the expected number of bytes has been written
    if (writtenCount >= owner.limit && owner.limit > 0) {
      close();
    }
  }

  @Override
  public final void close() throws IOException {
    super.close();
  }
}
