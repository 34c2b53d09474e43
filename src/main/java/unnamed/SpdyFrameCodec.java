package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * a delegates to the header encoder and b to the frame decoder. reset clears only the encoder,
 * never the decoder.
 */
public final class SpdyFrameCodec implements org.jboss.netty.channel.f, org.jboss.netty.channel.x {
    private final SpdyHeaderBlockEncoder headerCodec = new SpdyHeaderBlockEncoder();

    // 디코딩은 직렬화 된 것이 LegySpdyFrameDecoder에게 바로 전달된다.
    private final LegySpdyFrameDecoder frameDecoder = new LegySpdyFrameDecoder(Integer.MAX_VALUE);

    @Override
    public final void a(final org.jboss.netty.channel.p ctx, final org.jboss.netty.channel.g e) throws UnsupportedEncodingException {
        headerCodec.a(ctx, e);
    }

    @Override
    public final void b(final org.jboss.netty.channel.p ctx, final org.jboss.netty.channel.g e)
            throws SpdyFrameDecodeException, SpdyStreamException {
        frameDecoder.b(ctx, e);
    }

    public final void reset() {
        headerCodec.reset();
    }
}
