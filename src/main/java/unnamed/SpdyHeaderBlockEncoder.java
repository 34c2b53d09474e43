/*
 * Lets a LegySpdyFramePair leave as one buffer holding the encoded SYN_STREAM frame followed by
 * the encoded data frame; any other message is encoded by the superclass as is.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class SpdyHeaderBlockEncoder extends LegySpdyFrameEncoder {

    @Override
    protected final Object encode(final org.jboss.netty.channel.ChannelHandlerContext ctx, final org.jboss.netty.channel.Channel channel,
            final Object msg) throws UnsupportedEncodingException {
            Object ret;
            if (msg instanceof LegySpdyFramePair) {
                // both frames are encoded and sent as a single buffer
                final LegySpdyFramePair frames = (LegySpdyFramePair) msg;
                final DataBuffer synStream = (DataBuffer) super.encode(ctx, channel, frames.getSynStreamFrame());
                final DataBuffer data = (DataBuffer) super.encode(ctx, channel, frames.getDataFrame());
                // Array order keeps SYN_STREAM ahead of its data; the composed buffer's array is
                // wrapped again as the single result.
                ret = DataBuffers.wrap(DataBuffers.compose(true, new DataBuffer[] { synStream, data })
                        .toByteBuffer().array());
            } else {
                ret = super.encode(ctx, channel, msg);
            }
        return ret;
    }

}
