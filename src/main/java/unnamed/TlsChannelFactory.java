/*
 * Opens TLS channels by creating an unconnected SSLSocket from Android's
 * SSLCertificateSocketFactory and wrapping it, along with the pipeline, the inherited sink and the
 * host, in a LegySslChannel. timeoutMillis becomes the socket's read timeout in milliseconds,
 * where 0 means no timeout.
 */
package unnamed;

import android.net.SSLCertificateSocketFactory;

import javax.net.ssl.SSLSocket;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelPipeline;

/**
 * TLS（SSL）を適用するためのChannelFactory。
 */
public final class TlsChannelFactory extends LegyChannelFactory {

    private final int timeoutMillis;

    private final String host;

    public TlsChannelFactory(int timeoutMillis, String host) {
        this.timeoutMillis = timeoutMillis;
        this.host = host;
    }

    @Override
    public final LegyChannel openChannel(ChannelPipeline pipeline) {
        SSLSocket sock = null;
        try {
            // Any exception from creating the socket or setting the timeout is swallowed, so the
            // channel may get a null socket or one without the timeout.
            sock = (SSLSocket)SSLCertificateSocketFactory.getDefault().createSocket();
            sock.setSoTimeout(timeoutMillis);
        } catch (Exception ignore) {
        }
        return new LegySslChannel(this, pipeline, sink, sock, host);
    }

    @Override
    public final Channel newChannel(ChannelPipeline pipeline) {
        // Delegates so that both entry points produce the same kind of channel.
        return openChannel(pipeline);
    }
}
