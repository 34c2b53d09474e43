package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * handleDownstream delegates to the header encoder and handleUpstream to the frame decoder. reset
 * clears only the encoder, never the decoder.
 */
public final class SpdyFrameCodec implements org.jboss.netty.channel.ChannelDownstreamHandler, org.jboss.netty.channel.ChannelUpstreamHandler {
    private final SpdyHeaderBlockEncoder headerCodec = new SpdyHeaderBlockEncoder();

    // 디코딩은 직렬화 된 것이 LegySpdyFrameDecoder에게 바로 전달된다.
    private final LegySpdyFrameDecoder frameDecoder = new LegySpdyFrameDecoder(Integer.MAX_VALUE);

    @Override
    public final void handleDownstream(final org.jboss.netty.channel.ChannelHandlerContext ctx, final org.jboss.netty.channel.ChannelEvent e) throws UnsupportedEncodingException {
        headerCodec.handleDownstream(ctx, e);
    }

    @Override
    public final void handleUpstream(final org.jboss.netty.channel.ChannelHandlerContext ctx, final org.jboss.netty.channel.ChannelEvent e)
            throws SpdyFrameDecodeException, SpdyStreamException {
        frameDecoder.handleUpstream(ctx, e);
    }

    public final void reset() {
        headerCodec.reset();
    }
}
