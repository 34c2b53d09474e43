/*
 * Writes one received response chunk into the owner's download stream, on the owner's proxy
 * executor. The chunk is read fully into memory and copied by StreamUtils.copyRange, starting at
 * the handler's running byte count. That count is then advanced by the chunk size. Any failure
 * marks the whole request cancelled and aborts the chunk's connection stream, and the output is
 * flushed in every case.
 */
package jp.quatenex.line.android.obs.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.line.android.util.SafeRunnable;

import unnamed.Connection;
import unnamed.PacketBody;
import unnamed.PacketBodyReader;

final class BodyWriteTask extends SafeRunnable
{
    final StreamingResponseHandler handler;
    final PacketBody source;
    final long offset;
    final Connection sink;
    final int index;

    BodyWriteTask(StreamingResponseHandler handler, PacketBody source, long offset, Connection sink, int index)
    {
        super();
        this.handler = handler;
        this.source = source;
        this.offset = offset;
        this.sink = sink;
        this.index = index;
    }

    @Override
    protected final void doWork()
    {
        byte[] bodyBytes = null;
        InputStream bodyStream = null;
        try
        {
            // A request that is already cancelled skips this chunk, though the finally block still
            // flushes the output.
            if (handler.owner.cancelled.get())
                return;
            bodyBytes = PacketBodyReader.readBytes(source);
            if (bodyBytes == null)
                return;
            bodyStream = new BufferedInputStream(new ByteArrayInputStream(bodyBytes));
            StreamUtils.copyRange(bodyStream, handler.owner.output, handler.bytesWritten, offset, handler.params, handler.cancelCheck, false);
            // The next chunk's copy starts from this total, e.g. after chunks of 400 and 300 bytes
            // it starts at 700.
            handler.bytesWritten += bodyBytes.length;
        }
        catch (CancelException e)
        {
            handler.owner.cancelled.set(true);
            sink.abort(index);
        }
        catch (Exception e1)
        {
            // Handled the same way as a cancellation, so the waiting call sees the cancelled flag
            // once its latch wait ends.
            handler.owner.cancelled.set(true);
            sink.abort(index);
        }
        finally
        {
            if (handler.owner.output != null)
            {
                try
                {
                    handler.owner.output.flush();
                }
                catch (IOException e4)
                {
                }
            }
            if (bodyStream != null)
            {
                try
                {
                    bodyStream.close();
                }
                catch (Exception e5)
                {
                }
            }
        }
    }
}
